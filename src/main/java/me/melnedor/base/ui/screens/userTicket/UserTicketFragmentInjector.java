package me.melnedor.base.ui.screens.userTicket;

public interface UserTicketFragmentInjector {
  void injectUserTicketFragment(UserTicketFragment userTicketFragment);
}
