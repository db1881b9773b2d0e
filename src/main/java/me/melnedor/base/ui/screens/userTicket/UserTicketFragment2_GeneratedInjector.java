/*
 * Gives a Hilt component one method that injects dependencies into a UserTicketFragment2.
 */
package me.melnedor.base.ui.screens.userTicket;

/**
 * The component type HiltUserTicketFragment.inject casts to for a UserTicketFragment2.
 */
public interface UserTicketFragment2_GeneratedInjector {
  void injectUserTicketFragment2(UserTicketFragment2 fragment);
}
