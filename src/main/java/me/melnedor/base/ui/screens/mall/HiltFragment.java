/*
 * Base fragment that supplies a Hilt FragmentComponentManager and a wrapped Context, then injects
 * itself on attach. generatedComponent() builds the manager once, initContextWrapper() wraps the
 * host context through it, and inject() casts the component to MallFragment_GeneratedInjector and
 * injects this as a MallFragment. Both onAttach overloads call super, build the wrapper, then
 * inject, so the wrapper exists before injection runs, and the injected flag makes repeated
 * attaches inject only once.
 */
package me.melnedor.base.ui.screens.mall;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    /** The component manager, created lazily in d(). */
    public volatile FragmentComponentManager componentManager;
    /** The lock for creating componentManager. */
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check under the lock stops two threads from each creating one.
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
    public Context getContext() {
        // Before attach, with no wrapper built yet, returns null instead of wrapping a null base
        // context.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    /** The ContextWrapper instance, created lazily by initContextWrapper(). */
    public ContextWrapper contextWrapper;
    /** False until inject() is called in onAttach(Context) or onAttach(Activity). */
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Rebuilds the inflater around a wrapper of the parent inflater's context made by the
        // component manager.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void inject() {
        // The flag is set before the injector runs, so any later call, including the one from the
        // second onAttach overload, does nothing.
        if (!injected) {
            injected = true;
            ((MallFragment_GeneratedInjector) generatedComponent()).injectMallFragment((MallFragment) this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds when no wrapper exists yet or the wrapper's activity is the one now
        // attaching.
        d.O(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
