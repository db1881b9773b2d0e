/*
 * A second Hilt layer over UserTicketCampaignFragment that gives UserTicketCampaignFragment2 its
 * own context wrapper, inflater wrapper and injection flag. Because each method calls super first,
 * getContext and onGetLayoutInflater wrap the wrappers that HiltFragmentBase has already produced.
 */
package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Second Hilt layer for UserTicketCampaignFragment2. It overrides inject(), so the attach path
 * in HiltFragmentBase uses this injector too.
 */
public abstract class UserTicketCampaignHiltBase extends UserTicketCampaignFragment {
    public boolean componentInjected = false;
    public ContextWrapper componentContext;

    private void initComponentContext() {
        if (componentContext == null) {
            // Here super.getContext() returns HiltFragmentBase's wrapper, so componentContext
            // wraps that wrapper; it is built once and then kept.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }


    @Override
    public void onAttach(Activity activity) {
        // super.onAttach already reaches inject(), and because inject() is overridden it runs this
        // class's injector. The call below then finds componentInjected set and does nothing.
        super.onAttach(activity);
        d.O(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void inject() {
        // The cast to UserTicketCampaignFragment2 requires the concrete instance to be that class.
        // The flag makes injection happen once and is never cleared; HiltFragmentBase's own
        // injected flag stays unused on this path.
        if (!componentInjected) {
            componentInjected = true;
            ((UserTicketCampaignFragment2_GeneratedInjector) generatedComponent()).injectUserTicketCampaignFragment2((UserTicketCampaignFragment2) this);
        }
    }
}
