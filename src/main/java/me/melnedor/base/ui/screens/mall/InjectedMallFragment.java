/*
 * Extends MallFragment with a second context wrapper and injection flag layered over those in
 * HiltFragment. Its onAttach overloads call super first, and because inject() is overridden here,
 * the call inside HiltFragment.onAttach already dispatches to this class's inject(), sets
 * injected8 and injects as MallFragment2. The inject() call after super then finds the flag set
 * and does nothing, and HiltFragment's own injection path is never reached.
 */
package me.melnedor.base.ui.screens.mall;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


/**
 * Subclass with its own wrapper and flag that injects itself as MallFragment2 through
 * MallFragment2_GeneratedInjector.
 */
public abstract class InjectedMallFragment extends MallFragment {

    public ContextWrapper contextWrapper5;
    public boolean injected8 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper5();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The parent inflater already comes from HiltFragment's wrapping, so this wraps its
        // context a second time.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    private void initContextWrapper5() {
        if (contextWrapper5 == null) {
            // super.getContext() resolves to HiltFragment.getContext(), so this wrapper wraps
            // HiltFragment's contextWrapper rather than the raw host context.
            contextWrapper5 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when neither HiltFragment's context nor this wrapper exists.
        if (super.getContext() == null && contextWrapper5 == null) {
            return null;
        }

        initContextWrapper5();
        return contextWrapper5;
    }

    @Override
    public void inject() {
        if (!injected8) {
            // Set before the injector call so repeat calls, including the one after
            // super.onAttach, skip injection.
            injected8 = true;
            ((MallFragment2_GeneratedInjector) generatedComponent()).injectMallFragment2((MallFragment2) this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds when this wrapper is not built yet or its activity is the one now
        // attaching.
        d.O(
                contextWrapper5 == null || FragmentComponentManager.findActivity(contextWrapper5) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper5();
        inject();
    }
}
