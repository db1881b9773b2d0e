/*
 * Forwards the context-available callback to the activity, which then runs its one-time injection
 * through injectOnce.
 */
package me.melnedor.base.ui.screens.webview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ActivityContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityContextListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectOnce();
    }
}
