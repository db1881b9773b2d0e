/*
 * Gives each category cell in a shop's two-column grid its column span.
 */
package me.melnedor.base.ui.screens.shops.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenrezo.core.domain.poko.catalog.Commerce;

public class ShopSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ShopAdapter shopAdapter;
    public final Commerce shopData;

    public ShopSpanSizeLookup(ShopAdapter shopAdapter, Commerce shopData) {
        super();
        this.shopAdapter = shopAdapter;
        this.shopData = shopData;
    }

    // The last category spans both columns when the count is odd
    @Override
    public int getSpanSize(int position) {
       // Example: with 5 categories position 4 spans 2 and the rest 1; with 4 categories all span
       // 1.
       return shopData.categories.size() % 2 != 0 && position == shopData.categories.size() -1 ? 2 : 1;
    }
}
