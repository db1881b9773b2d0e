/*
 * Declares the method through which a Hilt component injects dependencies into a
 * ShopBrowserFragment2.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser;

public interface ShopBrowserFragment2_GeneratedInjector
{
    /**
     * HiltShopBrowserBase.inject casts the generated component to this type.
     */
    void injectShopBrowserFragment2(ShopBrowserFragment2 fragment);
}
