/*
 * Adds a second Hilt layer on top of ServicesFragment, with its own wrapped context and injection
 * flag. It overrides inject(), so the attach calls made in HiltBaseFragment dispatch here and
 * inject through ServicesFragment2_GeneratedInjector with this cast to ServicesScreen. The
 * screenInjected flag limits that injection to once per instance.
 */
package me.melnedor.base.ui.screens.services;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltContextFragment extends ServicesFragment {
    public ContextWrapper fragmentContext;
    public boolean screenInjected = false;

    /**
     * super.getContext() resolves to HiltBaseFragment's wrapper, so the context kept here wraps an
     * already wrapped context.
     */
    private void initFragmentContext() {
        if (fragmentContext == null) {
            Context context = super.getContext();
            fragmentContext = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && fragmentContext == null) {
            return null;
        } else {
            initFragmentContext();
            return fragmentContext;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initFragmentContext();
        // super.onAttach has already called inject(), which resolves to this override, so this
        // second call finds screenInjected set and does nothing.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void inject() {
        if (!screenInjected) {
            screenInjected = true;
            ((ServicesFragment2_GeneratedInjector) generatedComponent()).injectServicesFragment2((ServicesScreen) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = fragmentContext;
        d.O(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initFragmentContext();
        inject();
    }
}
