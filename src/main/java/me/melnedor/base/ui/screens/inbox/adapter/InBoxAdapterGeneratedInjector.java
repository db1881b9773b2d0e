/*
 * Injection entry point that BaseInBoxAdapter expects its generated component to implement.
 */
package me.melnedor.base.ui.screens.inbox.adapter;

public interface InBoxAdapterGeneratedInjector {
    void injectGenerated(InBoxAdapter_ adapter);
}
