package me.melnedor.base.ui.screens.webview;

import android.content.Context;

import androidx.activity.contextaware.b_2;

/**
 * Calls injectOnce on the fragment when a context becomes available. The context is ignored.
 */
public class FragmentContextListener implements b_2 {
    public final InjectableFragment fragment;

    public FragmentContextListener(InjectableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Context context) {
        fragment.injectOnce();
    }
}
