package me.melnedor.base.ui.screens.userTicket.shopBrowser;

/**
 * Implemented by ShopBrowserFragment and declares no methods. It serves as the presenter's
 * parameter type.
 */
public interface ShopBrowserContract
{

}
