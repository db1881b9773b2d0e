/*
 * Lets HiltFragment inject a UserTicketDetailFragment through the generated Hilt component.
 */
package me.melnedor.base.ui.screens.userTicket.userticketdetail;

/**
 * Injects the dependencies of a {@link UserTicketDetailFragment}.
 */
public interface UserTicketDetailFragment_GeneratedInjector {
  void injectUserTicketDetailFragment(UserTicketDetailFragment fragment);
}
