/*
 * Forwards the context-available callback to the fragment, so that it runs its guarded one-time
 * injection via injectOnce.
 */
package me.melnedor.base.ui.screens.webview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class FragmentContextListener implements OnContextAvailableListener {
    public final InjectableFragment fragment;

    public FragmentContextListener(InjectableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContextAvailable(Context context) {
        fragment.injectOnce();
    }
}
