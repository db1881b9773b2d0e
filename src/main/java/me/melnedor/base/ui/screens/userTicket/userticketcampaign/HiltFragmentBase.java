/*
 * Hilt plumbing for UserTicketCampaignFragment. It lazily builds a FragmentComponentManager, hands
 * out a component-aware context wrapper through getContext and the layout inflater, and runs
 * member injection when the fragment attaches. The wrapper is created from the host context the
 * first time it is needed and reused afterwards. inject() casts the component to the fragment's
 * injector and this to UserTicketCampaignFragment, so only instances of that class can pass
 * through it.
 */
package me.melnedor.base.ui.screens.userTicket.userticketcampaign;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    // Context returned by getContext(), created lazily
    public ContextWrapper contextWrapper;

    @Override
    public Context getContext() {
        // Before the first attach, the host context and the wrapper are both null, so this returns
        // null. Once the wrapper exists, it keeps being returned even after the host context is
        // gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    /**
     * Wraps whatever super.getContext() holds on the first call; later calls keep that same
     * wrapper.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // create the component manager once, even when called from several threads
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        d.O(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater so that views inflated for this fragment get a context tied to its
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * The flag is set before injecting and is never reset. Calls reach inject() from both onAttach
     * overloads, and any call after the first does nothing, so members are injected once per
     * instance.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((UserTicketCampaignFragment_GeneratedInjector) generatedComponent()).injectUserTicketCampaignFragment((UserTicketCampaignFragment) this);
        }
    }
}
