package me.melnedor.base.ui.screens.fidelization;

/**
 * Injects the dependencies of a {@link FidelizationFragment}.
 */
public interface FidelizationFragmentGeneratedInjector {
  /**
   * Runs at most once per instance, guarded by fragmentInjected.
   */
  void injectFidelizationFragment(FidelizationFragment fragment);
}
