/*
 * Single-method contract that takes a ShopsMenuFragment and returns nothing to its caller.
 */
package me.melnedor.base.ui.screens.shops.menu;

/**
 * HiltFragment.inject casts the object returned by generatedComponent() to this type.
 */
public interface ShopsMenuFragment_GeneratedInjector {

    void injectShopsMenuFragment(ShopsMenuFragment shopsMenuFragment);
}
