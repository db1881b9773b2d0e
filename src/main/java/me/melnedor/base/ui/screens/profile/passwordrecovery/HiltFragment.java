/*
 * Hilt base for PasswordRecoveryFragment that wraps the fragment's context, builds the injection
 * component on demand and injects the fragment once it is attached. Both onAttach overloads create
 * the context wrapper and then call injectIfNeeded, which gets the component through
 * generatedComponent and casts this to PasswordRecoveryFragment. getContext and
 * onGetLayoutInflater hand out wrapped contexts. The injected flag and the contextWrapper field
 * carry state across these calls.
 */
package me.melnedor.base.ui.screens.profile.passwordrecovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class of {@link PasswordRecoveryFragment} that wires up Hilt injection.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a manager set by
        // another thread, and the second check inside the lock stops two threads from each
        // creating one.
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
        // Returns null only while there is neither a host context nor a wrapper; once a wrapper
        // exists, it keeps being returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        prepareContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prepareContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.d.O(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        prepareContext();
        injectIfNeeded();
    }

    /**
     * Returns a {@link LayoutInflater} bound to a Hilt context wrapper of this fragment.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a repeated onAttach does not inject again. The
            // cast fails unless this is a PasswordRecoveryFragment.
            injected = true;
            ((PasswordRecoveryFragment_GeneratedInjector) generatedComponent()).injectPasswordRecoveryFragment((PasswordRecoveryFragment) this);
        }
    }

    public final void prepareContext() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }
}
