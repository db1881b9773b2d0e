/*
 * Single-method interface through which a component injects dependencies into a given
 * FidelizationDetailsFragment.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

/**
 * Injection entry point that HiltFragment.injectIfNeeded casts its component to.
 */
public interface FidelizationDetailsFragment_GeneratedInjector {
  void injectFidelizationDetailsFragment(FidelizationDetailsFragment fragment);
}
