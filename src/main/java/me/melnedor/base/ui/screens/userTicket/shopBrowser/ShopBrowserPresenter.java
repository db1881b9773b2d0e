package me.melnedor.base.ui.screens.userTicket.shopBrowser;

import com.zenrezo.core.CoreWrapper;

public class ShopBrowserPresenter
{
    /**
     * Created once per fragment instance, in ShopBrowserFragment.onViewCreated.
     */
    public ShopBrowserPresenter(ShopBrowserContract contract, CoreWrapper coreWrapper)
    {
    }

}
