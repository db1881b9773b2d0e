/*
 * Back-press callback for the slide menu. After a first helper call, it flushes pending fragment
 * transactions and selects the home button on the menu fragment if that fragment exists. It then
 * makes a second helper call with false.
 */
package me.melnedor.base.ui.navigator;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.melnedor.base.ui.screens.menu.MenuSlideFragment;

public class SlideMenuBackCallback extends OnBackPressedCallback {
    public final FragmentActivity activity;

    public SlideMenuBackCallback(boolean enabled, FragmentActivity activity) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        dagger.hilt.android.internal.d.a1(activity);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Commits queued transactions now, so the tag lookup below sees a fragment that was just
        // added or removed.
        fragmentManager.executePendingTransactions();
        FragmentActivity activity = this.activity;
        MenuSlideFragment menuSlideFragment = (MenuSlideFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FRAGMENT_TAG_SLIDEMENU");
        // When no fragment has that tag, the home selection is skipped but the final call still
        // runs.
        if (menuSlideFragment != null) {
            menuSlideFragment.selectHomeButton();
        }
        dagger.hilt.android.internal.d.Y0(activity, false);
    }
}
