/*
 * Declares one void method taking a ShopDetailsFragment as its only argument.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

/**
 * Injects dependencies into a ShopDetailsFragment.
 */
public interface ShopDetailsFragment_GeneratedInjector {
    void injectShopDetailsFragment(ShopDetailsFragment shopDetailsFragment);
}
