/*
 * Declares the single method a Hilt component uses to inject a UserTicketCampaignFragment2.
 */
package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

/**
 * The Hilt component must implement this for UserTicketCampaignHiltBase.inject() to cast it.
 */
public interface UserTicketCampaignFragment2_GeneratedInjector {
    public void injectUserTicketCampaignFragment2(UserTicketCampaignFragment2 showCampaigns);
}
