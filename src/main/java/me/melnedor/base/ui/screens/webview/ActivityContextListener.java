package me.melnedor.base.ui.screens.webview;

import android.content.Context;

import androidx.activity.contextaware.b_2;

/**
 * Calls injectOnce when a context becomes available. The context itself is not used.
 */
public class ActivityContextListener implements b_2 {
    public final InjectableActivity activity;

    public ActivityContextListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        activity.injectOnce();
    }
}
