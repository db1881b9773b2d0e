package me.melnedor.base.ui.screens.fidelization;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base of {@link FidelizationFragment}: wraps its context and injects it on attach.
 */
public abstract class HiltFidelizationView extends FidelizationView {

    /**
     * This class keeps its own wrapper and flag, separate from those in HiltFragment.
     */
    public ContextWrapper fragmentContextWrapper;

    public boolean fragmentInjected = false;

    private void ensureFragmentContext() {
        if (fragmentContextWrapper == null) {
            Context context = super.getContext();
            fragmentContextWrapper =
                    new ViewComponentManager.FragmentContextWrapper(context, this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && fragmentContextWrapper == null) {
            return null;
        }
        // Here super.getContext() is HiltFragment's override, so this wrapper wraps HiltFragment's
        // wrapper.
        ensureFragmentContext();
        return fragmentContextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        // HiltFragment.onAttach already calls the override of injectIfNeeded below, so the second
        // call finds the flag set and does nothing.
        super.onAttach(context);
        ensureFragmentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater from super is already wrapped by HiltFragment and is wrapped once more
        // here.
        return LayoutInflater.from(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    /**
     * This replaces HiltFragment's version, so on a FidelizationFragment injectFidelizationView is
     * never called and viewInjected stays false.
     */
    @Override
    public void injectIfNeeded() {
        if (!fragmentInjected) {
            fragmentInjected = true;
            ((FidelizationFragmentGeneratedInjector) d())
                    .injectFidelizationFragment((FidelizationFragment) this);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check reads the wrapper before ensureFragmentContext creates it.
        ContextWrapper wrapper = fragmentContextWrapper;
        dagger.hilt.android.internal.d.O(wrapper == null
                        || dagger.hilt.android.internal.managers.f.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureFragmentContext();
        injectIfNeeded();
    }
}
