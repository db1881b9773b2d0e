/*
 * Single-method contract whose one method takes a ShopDetailsFragment2 and returns nothing.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

/**
 * Injects dependencies into a ShopDetailsFragment2.
 */
public interface ShopDetailsFragment2_GeneratedInjector {
    void injectShopDetailsFragment2(ShopDetailsFragment2 shopDetailsFragment);
}
