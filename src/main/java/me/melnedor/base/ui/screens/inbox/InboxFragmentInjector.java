package me.melnedor.base.ui.screens.inbox;

/**
 * HiltInboxFragment casts its component to this type, so the component must implement it.
 */
public interface InboxFragmentInjector {
    void injectFragment(InboxFragment fragment);
}
