package me.melnedor.base.ui.screens.userTicket.shopBrowser;

public interface ShopBrowserInjector
{
    /**
     * HiltShopBrowserBase.inject casts the generated component to this type.
     */
    void inject(ShopBrowserFragment fragment);
}
