/*
 * Declares one void method that takes a MainActivity to inject.
 */
package me.melnedor.base.ui.screens.main;

/**
 * Injection interface for MainActivity with a single inject method.
 */
public interface MainActivity_GeneratedInjector {
    void inject(MainActivity ma);
}
