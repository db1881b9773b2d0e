/*
 * HomeFragment subclass that repeats the Hilt attach pattern with its own wrapper field and
 * injected flag, and injects itself as a HomeFragment2. Each onAttach overload first runs the
 * parent's version, then creates screenContextWrapper if needed, then injects once. getContext and
 * the layout inflater hand out this class's wrapper. The cast in injectMembers requires the
 * concrete instance to be a HomeFragment2.
 */
package me.melnedor.base.ui.screens.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseScreenFragment extends HomeFragment {

    public ContextWrapper screenContextWrapper;
    public boolean screenInjected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectMembers();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public Context getContext() {
        // Returns null only before any context exists; otherwise it returns this class's wrapper,
        // creating it first if needed.
        if (super.getContext() == null && screenContextWrapper == null) {
            return null;
        }

        ensureContextWrapper();
        return screenContextWrapper;
    }

    private void ensureContextWrapper() {
        if (screenContextWrapper == null) {
            // super.getContext() calls HomeFragment's getContext, so the result of that override
            // is what gets wrapped here.
            Context baseContext = super.getContext();
            screenContextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition passes only if no wrapper exists yet, or if the existing one resolves to
        // the activity being attached.
        dagger.hilt.android.internal.d.O(
                screenContextWrapper == null
                        || FragmentComponentManager.findActivity(screenContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContextWrapper();
        injectMembers();
    }

    @Override
    public void injectMembers() {
        if (!screenInjected) {
            // Setting the flag first means that repeated onAttach calls never inject twice.
            screenInjected = true;
            ((HomeFragment2_GeneratedInjector) generatedComponent()).injectHomeFragment2((HomeFragment2) this);
        }
    }
}
