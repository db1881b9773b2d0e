/*
 * Tells a GridLayoutManager how many spans each loyalty cell takes, reading the fragment's
 * loyaltyItems list on every call so it follows the list's current size.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

import androidx.recyclerview.widget.GridLayoutManager;

public class LoyaltyCardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final FidelizationDetailsFragment fragment;

    public LoyaltyCardSpanSizeLookup(FidelizationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    // With an odd number of cells the last one spans two columns
    @Override
    public int getSpanSize(int position) {
        // With 5 items, positions 0 to 3 span 1 and position 4 spans 2; with 4 items, every
        // position spans 1.
        if (this.fragment.loyaltyItems.size() % 2 != 0) {
            if ( position != (this.fragment.loyaltyItems.size() - 1) ) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }
}
