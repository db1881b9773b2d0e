/*
 * Keeps the home cinema list laid out horizontally and, after each completed layout, calls
 * HomeFragment's cinemaFeedback with SCROLL_STATE_IDLE, the same call a settled scroll makes, so
 * layouts without scrolling also reach that listener; cinemaFeedback must be set before the first
 * layout.
 */
package me.melnedor.base.ui.screens.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class CinemaLayoutManager extends LinearLayoutManager {
    private final HomeFragment homeFragment;

    public CinemaLayoutManager(HomeFragment homeFragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        this.homeFragment.cinemaFeedback.onScrollStateChanged(homeFragment.cinemaRecycler, RecyclerView.SCROLL_STATE_IDLE);
    }
}
