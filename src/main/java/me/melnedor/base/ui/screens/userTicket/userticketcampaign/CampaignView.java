/*
 * Empty marker interface that the presenter holds as its view.
 */
package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

public interface CampaignView {
}
