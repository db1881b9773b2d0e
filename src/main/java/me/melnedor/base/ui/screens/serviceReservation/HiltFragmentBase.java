/*
 * Hilt fragment base: builds a FragmentComponentManager on demand and wraps the fragment's context
 * and layout inflater in FragmentComponentManager context wrappers tied to this fragment. It
 * injects the instance once, on attach. onAttach first builds the wrapper, then calls injectOnce,
 * which fetches the component through generatedComponent and passes this as a
 * ServiceReservationDialogBase.
 */
package me.melnedor.base.ui.screens.serviceReservation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking with a volatile field creates the manager at most once across
        // threads.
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
        // Returns null only before the first attach; once the wrapper exists it keeps being
        // returned, even when the plain fragment context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on the first attach, when no wrapper exists yet, or when the new
        // activity is the one the existing wrapper leads to.
        dagger.hilt.android.internal.d.O(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // androidx Fragment.onAttach(Context) also calls onAttach(Activity) when the host has an
        // activity, so injectOnce can be reached twice per attach; the flag absorbs the second
        // call.
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((ServiceReservationDialogFragment_GeneratedInjector) generatedComponent()).injectServiceReservationDialogFragment((ServiceReservationDialogBase) this);
        }
    }
}
