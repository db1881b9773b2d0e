/*
 * Single-method interface through which a component injects dependencies into a given
 * FidelizationDetailsFragment2 instance.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

/**
 * Injection entry point that HiltCampaignDetailsFragment.injectIfNeeded casts its component to.
 */
public interface FidelizationDetailsFragment2_GeneratedInjector {
  void injectFidelizationDetailsFragment2(FidelizationDetailsFragment2 fragment);
}
