/*
 * Gives a ShopsFragment a wrapped context and injects it as a ShopsFragment2 through the component
 * from generatedComponent. Both onAttach overloads build the wrapper and then call inject, and the
 * injected19 flag makes the second call do nothing. getContext hands out the wrapper instead of
 * the host context, and the layout inflater is wrapped the same way.
 */
package me.melnedor.base.ui.screens.shops;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class ShopsHiltChildFragment
        extends ShopsFragment {

    /**
     * Whether we have injected the fragment or not.
     */
    public boolean injected19 =  false;

    public ContextWrapper contextWrapper;

    @Override
    public Context getContext() {
        // Returns null only while neither a host context nor a wrapper exists. Once a wrapper has
        // been built, it is returned even after the host context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper3();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper3();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped for this fragment rather than
        // the plain host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private void ensureContextWrapper3() {
        // The wrapper is built from the first non-null host context and then kept for the
        // fragment's lifetime.
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
        }
    }

    @Override
    public void inject() {
        // The flag is set before injecting, so a nested or repeated call does not inject twice.
        // The cast throws unless this instance is a ShopsFragment2.
        if (!injected19) {
            injected19 = true;
            ((ShopsFragment2_GeneratedInjector) generatedComponent()).injectShopsFragment2((ShopsFragment2) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition passed along holds on first attach, when there is no wrapper yet, or when
        // re-attaching to the same activity the wrapper was built from.
        dagger.hilt.android.internal.d.O(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        ensureContextWrapper3();
        inject();
    }

}
