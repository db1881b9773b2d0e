package me.melnedor.base.ui.screens.main;

/**
 * Injection interface for MainActivity with a single inject method.
 */
public interface MainActivityInjector2 {
    void inject(MainActivity ma);
}
