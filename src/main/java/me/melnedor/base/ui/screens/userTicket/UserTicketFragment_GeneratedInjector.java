/*
 * Gives a Hilt component one method that injects dependencies into a UserTicketFragment.
 */
package me.melnedor.base.ui.screens.userTicket;

public interface UserTicketFragment_GeneratedInjector {
  void injectUserTicketFragment(UserTicketFragment userTicketFragment);
}
