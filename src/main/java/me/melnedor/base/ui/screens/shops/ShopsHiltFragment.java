/*
 * Base fragment that lazily creates a FragmentComponentManager and uses its component to inject
 * itself as a ShopsFragment. Both onAttach overloads make sure the Hilt context wrapper exists and
 * then call inject, which runs once thanks to the injected flag. getContext and the layout
 * inflater both hand out that wrapper rather than the host context. The default ViewModel factory
 * is the superclass factory passed through d.t0.
 */
package me.melnedor.base.ui.screens.shops;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ShopsHiltFragment
    extends Fragment
    implements GeneratedComponentManager {
    /**
     * Lazily initialized component manager.
     * 
     * This is guarded by {@code componentLock}.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * A lock to be used when all access to the componentManager is done.
     */
    public final Object componentLock = new Object();

    /**
     * Whether we have injected the fragment or not.
     */
    public boolean injected =  false;

    @Override
    public final Object generatedComponent() {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from creating two managers, and volatile makes the new
        // manager visible to readers outside the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public ContextWrapper hiltContext;

    @Override
    public Context getContext() {
        // Yields null only before any context exists. Once hiltContext is set it is returned, even
        // if the fragment has since been detached.
        if (super.getContext() == null && hiltContext == null) {
            return null;
        }
        ensureContextWrapper();
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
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
        // Inflated views receive a context wrapped for this fragment instead of the host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        // Built only once, so later attachments reuse a wrapper tied to the first activity, which
        // is what the check in onAttach(Activity) compares against.
        if (hiltContext == null) {
            Context superContext = super.getContext();
            hiltContext = FragmentComponentManager.createContextWrapper(superContext, this);
        }
    }

    public void inject() {
        // The flag is set before the call, so re-entry cannot inject twice. The cast throws unless
        // this instance is a ShopsFragment.
        if (!injected) {
            injected = true;
            ((ShopsFragment_GeneratedInjector) generatedComponent()).injectShopsFragment((ShopsFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = hiltContext;
        // The condition is true when there is no wrapper yet, or when the wrapper's activity is
        // the one now being attached.
        dagger.hilt.android.internal.d.O(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        ensureContextWrapper();
        inject();
    }
}
