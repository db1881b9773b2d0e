package me.melnedor.base.ui.screens.shops;

public interface ShopsFragmentListener {
    /**
     * Hands over the ShopsFragment itself; no Commerce item is passed here.
     */
    void onShopSelected(ShopsFragment fragment);
}
