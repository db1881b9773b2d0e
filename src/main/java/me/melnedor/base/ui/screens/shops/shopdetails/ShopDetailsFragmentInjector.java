package me.melnedor.base.ui.screens.shops.shopdetails;

/**
 * Injects dependencies into a ShopDetailsFragment2.
 */
public interface ShopDetailsFragmentInjector {
    void inject(ShopDetailsFragment2 shopDetailsFragment);
}
