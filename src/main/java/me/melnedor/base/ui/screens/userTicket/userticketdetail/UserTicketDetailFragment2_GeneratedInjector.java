/*
 * Lets UserTicketDetailHiltBase inject a UserTicketDetailFragment2 through the generated Hilt
 * component.
 */
package me.melnedor.base.ui.screens.userTicket.userticketdetail;

/**
 * Injects the dependencies of a {@link UserTicketDetailFragment2}.
 */
public interface UserTicketDetailFragment2_GeneratedInjector {
  void injectUserTicketDetailFragment2(UserTicketDetailFragment2 fragment);
}
