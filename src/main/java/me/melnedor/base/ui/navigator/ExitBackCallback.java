/*
 * Back-press callback that, while enabled, passes the back event to a helper call with the
 * activity instead of the default back handling.
 */
package me.melnedor.base.ui.navigator;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

public class ExitBackCallback extends OnBackPressedCallback {
    public final FragmentActivity activity;

    public ExitBackCallback(boolean enabled, FragmentActivity activity) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        dagger.hilt.android.internal.d.d1(activity);
    }
}
