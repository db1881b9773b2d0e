/*
 * Declares a single void method that receives a MenuSlideFragment; implementers decide what
 * injection does.
 */
package me.melnedor.base.ui.screens.menu;

/**
 * Component from generatedComponent() must implement this. HiltInjectedFragment casts to it, so a
 * mismatch throws ClassCastException.
 */
public interface SlideMenuFragment_GeneratedInjector {

    void injectSlideMenuFragment(MenuSlideFragment fragment);
}
