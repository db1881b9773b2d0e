/*
 * Changes the Hilt setup for a ShopsByZoneFragment subclass. It keeps a second context wrapper,
 * componentContext4, built over the context that HiltBaseFragment.getContext returns. It also
 * replaces injectInternal, so both attach paths inject through the ShopsByZoneFragment2 injector.
 */
package me.melnedor.base.ui.screens.shops.shopsByZone;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Adds its own context wrapper and inject flag, and injects through ShopsByZoneFragment2_GeneratedInjector
 * instead of ShopsByZoneFragment_GeneratedInjector.
 */
public abstract class InjectedFragmentBase extends ShopsByZoneFragment {

    /**
     * Set by the first injectInternal run. HiltBaseFragment's own injected flag stays false here,
     * because its injectInternal is replaced.
     */
    public boolean injected22 = false;

    public ContextWrapper componentContext4;

    private void initContext2() {
        if(componentContext4 == null) {
            // super.getContext() here is HiltBaseFragment's override, so componentContext4 wraps
            // that class's wrapper rather than the host context directly.
            componentContext4 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        if(super.getContext() == null && componentContext4 == null) {
            return null;
        }
        initContext2();
        return (Context)componentContext4;
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach reaches HiltBaseFragment.onAttach, whose injectInternal call dispatches
        // to the override below and already injects. The call after initContext2 then finds
        // injected22 set and does nothing.
        super.onAttach(context);
        this.initContext2();
        injectInternal();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext4;
        // Same condition as in HiltBaseFragment, checked against componentContext4.
        dagger.hilt.android.internal.d.O(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper)
                        == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext2();
        injectInternal();
    }

    @Override
    public void injectInternal() {
        // The cast requires this instance to be a ShopsByZoneFragment2.
        if (!injected22) {
            injected22 = true;
            ((ShopsByZoneFragment2_GeneratedInjector) generatedComponent()).injectShopsByZoneFragment2((ShopsByZoneFragment2) this);
        }
    }
}
