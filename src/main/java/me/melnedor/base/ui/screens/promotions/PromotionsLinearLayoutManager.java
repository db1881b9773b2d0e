package me.melnedor.base.ui.screens.promotions;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager for the search list that reports an idle scroll state after every layout pass. This
 * lets searchScrollRestorer see the laid-out items without a user scroll, so it must be set first.
 */
public class PromotionsLinearLayoutManager extends LinearLayoutManager {
    public final PromotionsFragment promotionsFragment;

    public PromotionsLinearLayoutManager(PromotionsFragment promotionsFragment, Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        this.promotionsFragment = promotionsFragment;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        promotionsFragment.searchScrollRestorer.onScrollStateChanged(promotionsFragment.searchRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }
}
