/*
 * Forwards the context-available event to the held activity's injectActivity. The context argument
 * itself is not used.
 */
package me.melnedor.base.ui.navigator;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class DelegatingContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public DelegatingContextListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
