package me.melnedor.base.ui.screens.promotions;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager for the browse list that reports an idle scroll state after every layout pass. This
 * lets browseScrollRestorer see the laid-out items without a user scroll, so it must be set first.
 */
public class ProposalsLinearLayoutManager extends LinearLayoutManager {
    public final PromotionsFragment promotionsFragment;

    public ProposalsLinearLayoutManager(PromotionsFragment promotionsFragment, Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
        this.promotionsFragment = promotionsFragment;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        promotionsFragment.browseScrollRestorer.onScrollStateChanged(promotionsFragment.browseRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
    }
}
