/*
 * Single-method contract that takes a MallFragment2 and returns nothing.
 */
package me.melnedor.base.ui.screens.mall;

/**
 * Injector for MallFragment2, used by InjectedMallFragment.inject.
 */
public interface MallFragment2_GeneratedInjector {
    void injectMallFragment2(MallFragment2 fragment);
}
