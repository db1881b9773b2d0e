/*
 * Declares no methods; the presenter holds its view under this type and casts it to the fragment
 * before each call.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

public interface CampaignDetailsView {
}
