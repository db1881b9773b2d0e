/*
 * Injection entry point that Hilt_InBoxAdapter casts its generated component to.
 */
package me.melnedor.base.ui.screens.inbox.adapter;

public interface InBoxAdapterInjector {
    void injectAdapter(InBoxAdapter adapter);
}
