/*
 * Marker type for the dialog passed to CampaignPresenter; it declares no methods.
 */
package me.melnedor.base.ui.screens.serviceReservation;

public interface ServiceReservationView {
}
