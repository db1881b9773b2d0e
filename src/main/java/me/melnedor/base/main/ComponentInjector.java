package me.melnedor.base.main;

/**
 * HiltApplicationBase.onCreate casts its component to this type, so that component must implement
 * it.
 */
public interface ComponentInjector {
  /**
   * Injects the members of {@link ActivaPlayer}.
   */
  void injectPlayer(ActivaPlayer activaPlayer);
}
