package me.melnedor.base.ui.screens.shops.shopsByZone;

/**
 * Injects into a ShopsByZoneFragment_. InjectedFragmentBase uses this one.
 */
public interface ShopsByZoneFragmentInjector {
    void inject(ShopsByZoneFragment_ shopsByZoneFragment);
}
