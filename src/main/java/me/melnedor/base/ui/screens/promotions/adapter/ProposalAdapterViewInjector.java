package me.melnedor.base.ui.screens.promotions.adapter;

/**
 * Obtained by casting generatedComponent() in InjectableProposalAdapter. It injects the generated
 * ProposalAdapter_.
 */
public interface ProposalAdapterViewInjector {
    void injectAdapterView(ProposalAdapter_ view);
}
