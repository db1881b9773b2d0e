package me.melnedor.base.ui.screens.shops.menu;

/**
 * HiltFragment.inject casts the object returned by d() to this type.
 */
public interface ShopsMenuInjector {

    void injectShopsMenuFragment(ShopsMenuFragment shopsMenuFragment);
}
