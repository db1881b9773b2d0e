/*
 * Base fragment that connects FidelizationFragment to a Hilt FragmentComponentManager.
 * generatedComponent creates the manager lazily. Each onAttach overload builds the context wrapper
 * and then calls injectIfNeeded, which casts the component to
 * FidelizationFragment_GeneratedInjector and injects this fragment once. Subclasses may override
 * injectIfNeeded to inject a different type, and that override is what onAttach then reaches.
 */
package me.melnedor.base.ui.screens.fidelization;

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
 * Hilt base of {@link FidelizationFragment}: wraps its context and injects it on attach.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;

    // Component manager, created lazily.
    public volatile FragmentComponentManager componentManager;

    // Lock used to make sure component manager is only constructed once.
    public final Object lock = new Object();

    public boolean viewInjected = false;

    /**
     * Returns the component of the lazily created component manager.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // manager exists, and the second check inside the lock stops two threads from each
        // building one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, with no wrapper yet, this returns null as a plain Fragment would; once a
        // wrapper exists it is returned from then on, even when super.getContext() is null again
        // after detach.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper around the inflater is built on each call rather than cached.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectIfNeeded() {
        // The flag is set before the injector runs, so a second attach or a re-entrant call never
        // injects again, even if the first injection threw.
        if (!viewInjected) {
            viewInjected = true;
            ((FidelizationFragment_GeneratedInjector) generatedComponent())
                    .injectFidelizationFragment((FidelizationFragment) this);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition passed is true when no wrapper exists yet or when the wrapper's activity
        // is the activity now being attached.
        dagger.hilt.android.internal.d.O(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }
}
