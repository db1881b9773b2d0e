/*
 * Keeps a shop row's expand toggle in step with its content panel, showing "-" and marking the
 * panel selected once fully expanded, and "+" and unselected once fully collapsed.
 */
package me.melnedor.base.ui.screens.shops.adapter;

import android.view.ViewGroup;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ShopExpansionListener implements ExpandableLayout.OnExpansionUpdateListener {

    public final ShopAdapter shopAdapter;

    public ShopExpansionListener(ShopAdapter shopAdapter) {
        this.shopAdapter = shopAdapter;
    }

    @Override
    public void onExpansionUpdate(float fraction, int state) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) shopAdapter.contentPanel.getLayoutParams();
        // Intermediate animation states change nothing; only the two end states update the toggle.
        if (shopAdapter.contentPanel.isExpanded()) {
            // 3: expanded
            if (state == 3) {
                shopAdapter.expandClickView.setText("-");
                shopAdapter.contentPanel.setSelected(true);
            }

        } else if (state == 0) {
            // 0: collapsed
            shopAdapter.expandClickView.setText("+");
            shopAdapter.contentPanel.setSelected(false);
        }
    }


}
