/*
 * Keeps the home news list laid out and, after each completed layout, calls HomeFragment's
 * newsFeedback with SCROLL_STATE_IDLE, the same call a settled scroll makes, so a first fill or
 * data refresh also reaches that listener; newsFeedback must be set beforehand.
 */
package me.melnedor.base.ui.screens.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class NewsLayoutManager extends LinearLayoutManager {
    private final HomeFragment homeFragment;

    public NewsLayoutManager(HomeFragment homeFragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        this.homeFragment.newsFeedback.onScrollStateChanged(homeFragment.newsRecycler, RecyclerView.SCROLL_STATE_IDLE);
    }
}
