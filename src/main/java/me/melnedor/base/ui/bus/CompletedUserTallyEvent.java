package me.melnedor.base.ui.bus;

/**
 * EventBus event: the user finished the tally form that the profile screen opened.
 */
public class CompletedUserTallyEvent {
}
