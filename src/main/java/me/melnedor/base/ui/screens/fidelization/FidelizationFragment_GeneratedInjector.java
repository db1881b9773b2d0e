package me.melnedor.base.ui.screens.fidelization;

/**
 * Injects the dependencies of a {@link FidelizationFragment}.
 */
public interface FidelizationFragment_GeneratedInjector {
  /**
   * Runs at most once per instance, guarded by viewInjected.
   */
  void injectFidelizationFragment(FidelizationFragment fragment);
}
