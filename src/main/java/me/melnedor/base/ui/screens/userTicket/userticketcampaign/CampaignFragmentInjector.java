package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

/**
 * The Hilt component must implement this for HiltFragmentBase.inject() to cast it.
 */
public interface CampaignFragmentInjector {
    public void inject(UserTicketCampaignFragment showCampaigns);
}
