package me.melnedor.base.ui.screens.shops;

import com.zenrezo.core.domain.poko.catalog.Commerce;

import java.util.List;

/**
 * View contract of the shops screen
 */
public interface ShopsView {

    void showLoading();

    void hideLoading();

    /**
     * Takes Commerce items, the type the list registers ShopAdapter_ for.
     */
    void showShops(List<Commerce> shops);

}
