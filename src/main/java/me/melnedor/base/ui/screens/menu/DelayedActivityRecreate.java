/*
 * Runnable that hands the held fragment's activity to d.d1; the profile-header click in
 * SlideMenuFragment posts it 200 ms after the click.
 */
package me.melnedor.base.ui.screens.menu;

import dagger.hilt.android.internal.d;

public class DelayedActivityRecreate implements Runnable {
    public final MenuSlideFragment menuFragment;

    public DelayedActivityRecreate(MenuSlideFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void run() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the delay expires.
        d.d1(menuFragment.requireActivity());
    }
}
