/*
 * Grid span sizes for the proposal list; the fragment argument is not kept.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

public class ProposalSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final List proposals;

    public ProposalSpanSizeLookup(final ShopDetailsFragment fragment, final List proposals) {
        super();
        this.proposals = proposals;
    }

    // With an odd number of items the last one spans both columns
    @Override
    public int getSpanSize(int position) {
        // The size is read on every call. For 5 proposals, position 4 gets 2 and positions 0 to 3
        // get 1; for 4 proposals every position gets 1.
        if (proposals.size() % 2 != 0) {
            return (position == proposals.size() - 1) ? 2 : 1;
        } else {
            return 1;
        }
    }
}
