package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

/**
 * The Hilt component must implement this for UserTicketCampaignHiltBase.inject() to cast it.
 */
public interface UserTicketListFragmentInjector {
    public void inject(UserTicketCampaignListFragment showCampaigns);
}
