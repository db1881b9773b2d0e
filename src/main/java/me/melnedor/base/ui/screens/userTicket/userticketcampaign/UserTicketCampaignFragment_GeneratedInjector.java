/*
 * Declares the single method a Hilt component uses to inject a UserTicketCampaignFragment.
 */
package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

/**
 * The Hilt component must implement this for HiltFragmentBase.inject() to cast it.
 */
public interface UserTicketCampaignFragment_GeneratedInjector {
    public void injectUserTicketCampaignFragment(UserTicketCampaignFragment showCampaigns);
}
