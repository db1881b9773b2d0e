/*
 * Declares the one method through which a Hilt component injects dependencies into a
 * ShopsByZoneFragment2.
 */
package me.melnedor.base.ui.screens.shops.shopsByZone;

/**
 * Injects into a ShopsByZoneFragment2. InjectedFragmentBase uses this one.
 */
public interface ShopsByZoneFragment2_GeneratedInjector {
    void injectShopsByZoneFragment2(ShopsByZoneFragment2 shopsByZoneFragment);
}
