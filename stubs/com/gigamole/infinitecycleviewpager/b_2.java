package com.gigamole.infinitecycleviewpager;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Stand-in (see VerticalInfiniteCycleViewPager): shows the pages of another adapter over and over,
 * so that the pager cycles; position p is the wrapped adapter's page p modulo its count. With one
 * page or none there is nothing to cycle.
 */
public class b_2 extends PagerAdapter {
    private static final int CYCLES = 1000;
    private final PagerAdapter adapter;

    public b_2(PagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private int realCount() {
        return adapter.getCount();
    }

    /** The wrapped adapter's first page, in the middle of the cycles. */
    int firstPosition() {
        return realCount() > 1 ? realCount() * (CYCLES / 2) : 0;
    }

    @Override
    public int getCount() {
        return realCount() > 1 ? realCount() * CYCLES : realCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, position % realCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, realCount() == 0 ? 0 : position % realCount(), object);
    }

    @Override
    public int getItemPosition(Object object) {
        return adapter.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
