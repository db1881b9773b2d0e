package me.melnedor.base.ui.screens.promotions.adapter;

/**
 * Obtained by casting the object from ProposalAdapterBase.generatedComponent(). It injects
 * the base ProposalAdapter.
 */
public interface ProposalAdapterInjector {
    void injectAdapter(ProposalAdapter view);
}
