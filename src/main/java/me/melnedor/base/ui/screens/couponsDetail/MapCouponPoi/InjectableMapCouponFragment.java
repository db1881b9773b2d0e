/*
 * Adds a second layer of Hilt-style context wrapping on top of MapCouponFragment. Because
 * super.getContext() resolves to the base getContext, the wrapper built here wraps the base's own
 * componentContext, and getContext returns this outer wrapper. During attach the base onAttach
 * runs first, builds its wrapper and reaches this class's inject through dynamic dispatch.
 */
package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Repeats the base attach and context handling with its own wrapper and flag, and injects through
 * MapCouponFragment2_GeneratedInjector.
 */
public abstract class InjectableMapCouponFragment extends MapCouponFragment {

    public boolean membersInjected = false;
    public ContextWrapper contextWrapper;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper is built once and then kept, so the Activity seen at the first attach is
            // the one that onAttach(Activity) later checks against.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The field is read before initContextWrapper so that a wrapper from an earlier attach is
        // compared with the new activity; null means this is the first attach.
        ContextWrapper wrappedContext = contextWrapper;
        dagger.hilt.android.internal.d.O(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // By now the base onAttach has already called inject, so membersInjected is set and this
        // call returns without injecting again.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The base override has already wrapped this inflater's context once, and wrapping it
        // again puts this class's wrapper on top.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Overrides the base inject without calling super. The base onAttach dispatches here too, so
     * only MapCouponFragment2_GeneratedInjector runs, and membersInjected limits it to once.
     */
    @Override
    public void inject() {
        if (!membersInjected) {
            membersInjected = true;
            final MapCouponFragment2_GeneratedInjector injector = ((MapCouponFragment2_GeneratedInjector) generatedComponent());

            final MapCouponFragment2 unsafeCasted = ((MapCouponFragment2) this);
            injector.injectMapCouponFragment2(unsafeCasted);
        }
    }
}
