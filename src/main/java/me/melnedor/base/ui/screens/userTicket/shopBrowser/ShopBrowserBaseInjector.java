package me.melnedor.base.ui.screens.userTicket.shopBrowser;

public interface ShopBrowserBaseInjector
{
    /**
     * HiltFragmentBase.inject casts its generated component to this type.
     */
    void inject(ShopBrowserFragmentBase fragment);
}
