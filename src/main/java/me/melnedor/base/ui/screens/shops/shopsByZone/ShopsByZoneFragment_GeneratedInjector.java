/*
 * Declares the Hilt component method that injects dependencies into a ShopsByZoneFragment.
 */
package me.melnedor.base.ui.screens.shops.shopsByZone;

public interface ShopsByZoneFragment_GeneratedInjector {
    void injectShopsByZoneFragment(ShopsByZoneFragment shopsByZoneFragment);
}
