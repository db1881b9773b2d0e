/*
 * Declares one void method whose only parameter is a ShopsMenuFragment2; it returns nothing.
 */
package me.melnedor.base.ui.screens.shops.menu;

/**
 * InjectableMenuFragment.inject casts the object returned by generatedComponent() to this type.
 */
public interface ShopsMenuFragment2_GeneratedInjector {

    void injectShopsMenuFragment2(ShopsMenuFragment2 bindingFragment);
}
