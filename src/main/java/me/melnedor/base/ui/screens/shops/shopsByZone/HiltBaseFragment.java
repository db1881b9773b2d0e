/*
 * Gives a fragment Hilt support. It lazily builds one FragmentComponentManager, wraps its context
 * and layout inflater in that component's context, and injects the fragment on attach. Both
 * onAttach overloads call initContext and then injectInternal, and the injected flag keeps
 * injection to a single run. injectInternal casts this to ShopsByZoneFragment, so a subclass must
 * be one or must override it.
 */
package me.melnedor.base.ui.screens.shops.shopsByZone;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltBaseFragment extends Fragment 
                                       implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * volatile together with componentManagerLock gives double-checked creation: the second null
     * check inside the lock stops two threads from each building a manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Built once from the host context in initContext and kept after that, even once the host
     * context is gone.
     */
    public ContextWrapper componentContext;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Returns the Hilt context wrapper, or null while the fragment has no context.
    @Override
    public Context getContext() {
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach goes first so that super.getContext() holds the host context when
        // initContext wraps it.
        super.onAttach(context);
        initContext();
        injectInternal();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get a context wrapper bound to this
        // fragment rather than the plain host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // The check's first argument is true on a first attach, or when the stored wrapper still
        // belongs to the same activity.
        dagger.hilt.android.internal.d.O(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initContext();
        injectInternal();
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void injectInternal() {
        if (!injected) {
            injected = true;
            ((ShopsByZoneFragment_GeneratedInjector) generatedComponent()).injectShopsByZoneFragment((ShopsByZoneFragment) this);
        }
    }
}
