/*
 * Adds a second, separate injection layer on top of the child registration fragment, with its own
 * context wrapper and its own once-only flag. Each onAttach first runs the parent's attach. The
 * inject call inside that parent attach dispatches to this override, so this class's own later
 * inject call finds the flag set and does nothing. Its getContext and inflater wrap what the
 * parent already wrapped.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ChildRegisterInjectableFragment extends ChildRegisterFragment {
    public ContextWrapper generatedContextWrapper;
    public boolean generatedInjected = false;


    private void initGeneratedContextWrapper() {
        if (generatedContextWrapper == null) {
            // After attach, super.getContext() returns the parent's wrapper, so this wraps an
            // already wrapped context.
            generatedContextWrapper = FragmentComponentManager
                    .createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initGeneratedContextWrapper();
        inject();
    }

    @Override
    public Context getContext() {
        // Null only before any attach; after that the wrapper is built on first demand.
        if (super.getContext() == null && generatedContextWrapper == null) {
            return null;
        }

        initGeneratedContextWrapper();
        return generatedContextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The parent's onGetLayoutInflater already wrapped the inflater once, so this adds a
        // second wrapper around it.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
                layoutInflater, this));
    }

    @Override
    public void inject() {
        if (!generatedInjected) {
            generatedInjected = true;
            ((ChildRegisterFragment2_GeneratedInjector) generatedComponent())
                    .injectChildRegisterFragment2((ChildRegisterFragmentInjector) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper context = generatedContextWrapper;
        // Same first-attach-or-same-activity condition as the parent, checked against this layer's
        // wrapper.
        dagger.hilt.android.internal.d.O(
                context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be" +
                        " retained.");
        initGeneratedContextWrapper();
        inject();
    }
}
