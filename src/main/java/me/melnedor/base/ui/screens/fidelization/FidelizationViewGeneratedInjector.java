package me.melnedor.base.ui.screens.fidelization;

/**
 * Injects the dependencies of a {@link FidelizationView}.
 */
public interface FidelizationViewGeneratedInjector {
  /**
   * Runs at most once per instance, guarded by viewInjected.
   */
  void injectFidelizationView(FidelizationView fragment);
}
