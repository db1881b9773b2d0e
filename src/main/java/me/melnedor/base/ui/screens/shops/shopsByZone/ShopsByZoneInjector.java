package me.melnedor.base.ui.screens.shops.shopsByZone;

public interface ShopsByZoneInjector {
    void inject(ShopsByZoneFragment shopsByZoneFragment);
}
