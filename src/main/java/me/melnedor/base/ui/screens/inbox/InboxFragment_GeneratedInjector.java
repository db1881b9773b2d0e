/*
 * Declares the one method a component must provide to inject an InboxFragment.
 */
package me.melnedor.base.ui.screens.inbox;

/**
 * HiltInboxFragment casts its component to this type, so the component must implement it.
 */
public interface InboxFragment_GeneratedInjector {
    void injectFragment(InboxFragment fragment);
}
