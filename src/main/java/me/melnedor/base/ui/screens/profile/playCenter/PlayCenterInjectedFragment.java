/*
 * Subclass that repeats the base class's context wrapping and once-only injection with its own
 * wrapper and flag, injecting through PlayCenterFragment2_GeneratedInjector. inject is overridden,
 * so the base onAttach also calls this version: injection goes through this class, and the second
 * call made here does nothing. ownContextWrapper wraps super.getContext(), which is already the
 * base class's wrapper.
 */
package me.melnedor.base.ui.screens.profile.playCenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PlayCenterInjectedFragment extends PlayCenterFragment {
    public ContextWrapper ownContextWrapper;
    /**
     * This flag, not the base class's injected flag, gates injection, because every attach path
     * dispatches to this class's inject.
     */
    public boolean ownInjected = false;

    @Override
    public Context getContext() {
        if (super.getContext() == null && ownContextWrapper == null) {
            return null;
        } else {
            initOwnContextWrapper();
            return ownContextWrapper;
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater from super already sits on a wrapped context, so the inflater returned here
        // is wrapped a second time.
        LayoutInflater in = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(in, this));
    }

    /**
     * Built once, on top of the context the base class returns, and reused afterwards.
     */
    private void initOwnContextWrapper() {
        if (ownContextWrapper == null) {
            Context context = super.getContext();
            ownContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public void inject() {
        if (!ownInjected) {
            ownInjected = true;
            PlayCenterFragment2_GeneratedInjector injector = ((PlayCenterFragment2_GeneratedInjector) generatedComponent());
            // This instance must be a PlayCenterFragment2 or the cast throws.
            injector.injectPlayCenterFragment2((PlayCenterFragment2) this);
        }
    }

    // Catch potential errors with the ContextWrapper.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = ownContextWrapper;
        // On the first attach, super.onAttach has built the base wrapper but not
        // ownContextWrapper, so wrapper is null and the condition holds.
        d.O(wrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initOwnContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initOwnContextWrapper();
        inject();
    }
}
