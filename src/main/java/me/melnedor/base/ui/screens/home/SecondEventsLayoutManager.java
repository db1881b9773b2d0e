/*
 * Keeps the home second events list laid out and, after each completed layout, calls
 * HomeFragment's secondEventsFeedback with SCROLL_STATE_IDLE, the same call a settled scroll
 * makes, so a first fill or data refresh also reaches that listener; it must be set beforehand.
 */
package me.melnedor.base.ui.screens.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class SecondEventsLayoutManager extends LinearLayoutManager {
    private final HomeFragment homeFragment;

    public SecondEventsLayoutManager(HomeFragment homeFragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        this.homeFragment.secondEventsFeedback.onScrollStateChanged(this.homeFragment.secondEventsRecycler, RecyclerView.SCROLL_STATE_IDLE);
    }
}
