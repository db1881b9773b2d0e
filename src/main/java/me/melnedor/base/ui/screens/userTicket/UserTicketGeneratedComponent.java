package me.melnedor.base.ui.screens.userTicket;

/**
 * The component type HiltUserTicketFragment.inject casts to for a UserTicketFragment2.
 */
public interface UserTicketGeneratedComponent {
  void injectFragment(UserTicketFragment2 fragment);
}
