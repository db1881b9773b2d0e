package me.melnedor.base.ui.screens.menu;

/**
 * Component from d() must implement this for InjectedMenuFragment's cast to succeed.
 */
public interface SlideMenuFragmentInjector {

    void inject(SlideMenuFragment fragment);
}
