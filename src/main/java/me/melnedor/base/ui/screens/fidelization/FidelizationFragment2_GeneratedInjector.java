package me.melnedor.base.ui.screens.fidelization;

/**
 * Injects the dependencies of a {@link FidelizationFragment2}.
 */
public interface FidelizationFragment2_GeneratedInjector {
  /**
   * Runs at most once per instance, guarded by fragmentInjected.
   */
  void injectFidelizationFragment2(FidelizationFragment2 fragment);
}
