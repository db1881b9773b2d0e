/*
 * Declares the method through which a Hilt component injects dependencies into a
 * ShopBrowserFragment.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser;

public interface ShopBrowserFragment_GeneratedInjector
{
    /**
     * HiltFragmentBase.inject casts its generated component to this type.
     */
    void injectShopBrowserFragment(ShopBrowserFragment fragment);
}
