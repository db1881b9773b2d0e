package me.melnedor.base.ui.screens.shops.menu;

/**
 * InjectableMenuFragment.inject casts the object returned by d() to this type.
 */
public interface MenuBindingInjector {

    void injectBindingFragment(ShopsMenuBindingFragment bindingFragment);
}
