/*
 * Fragment base that wires Hilt injection into the fragment lifecycle. On attach it wraps the host
 * context and calls inject. inject lazily creates a FragmentComponentManager through
 * generatedComponent and casts its component to the ShopBrowserFragment injector. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so views inflated by the fragment use the wrapped
 * context.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built once from the host context and reused by getContext from then on.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a manager fully built
     * by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second check under componentLock stops two threads from each
        // creating a manager, and later calls skip the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    /**
     * Inject the Fragment now that the Context is available.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.d.O(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext is the plain host context; calling this class's getContext here
            // would recurse back into initContextWrapper.
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Hand the fragment's wrapped context to the layout inflater.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // If we're null there is no way to look up the components.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Once a wrapper exists it is returned even when the host context is null.
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Calls generatedComponent, so the component manager is created on the first injection if it
     * does not exist yet.
     */
    public void inject() {
        if (!injected) {
            // Both onAttach overrides reach inject, and the flag turns the second call into a
            // no-op. The cast passes only for ShopBrowserFragment instances.
            injected = true;
            ((ShopBrowserFragment_GeneratedInjector) generatedComponent()).injectShopBrowserFragment((ShopBrowserFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.t0(
                this, super.getDefaultViewModelProviderFactory());
    }
}
