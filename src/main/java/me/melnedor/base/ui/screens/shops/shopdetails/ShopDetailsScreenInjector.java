package me.melnedor.base.ui.screens.shops.shopdetails;

/**
 * Injects dependencies into a ShopDetailsFragment.
 */
public interface ShopDetailsScreenInjector {
    void inject(ShopDetailsFragment shopDetailsFragment);
}
