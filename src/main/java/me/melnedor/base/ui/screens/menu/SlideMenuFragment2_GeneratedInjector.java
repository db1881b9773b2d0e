/*
 * Declares one void method, injectSlideMenuFragment2, whose parameter type is SlideMenuFragment.
 */
package me.melnedor.base.ui.screens.menu;

/**
 * Component from generatedComponent() must implement this for InjectedMenuFragment's cast to
 * succeed.
 */
public interface SlideMenuFragment2_GeneratedInjector {

    void injectSlideMenuFragment2(SlideMenuFragment fragment);
}
