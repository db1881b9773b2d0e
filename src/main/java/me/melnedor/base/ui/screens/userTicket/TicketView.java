/*
 * Marker type for the ticket screen; it declares no methods.
 */
package me.melnedor.base.ui.screens.userTicket;

public interface TicketView {
}
