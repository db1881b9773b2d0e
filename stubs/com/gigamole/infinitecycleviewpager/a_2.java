package com.gigamole.infinitecycleviewpager;

/**
 * Stand-in (see VerticalInfiniteCycleViewPager): posted to the pager after its data changed, lays
 * the pages out again once the change is applied.
 */
public class a_2 implements Runnable {
    private final InfiniteCycleManager manager;

    public a_2(InfiniteCycleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.onDataSetChanged();
    }
}
