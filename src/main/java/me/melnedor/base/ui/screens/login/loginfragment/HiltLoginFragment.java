/*
 * Base fragment that ties the login screen into Hilt. It lazily creates one
 * FragmentComponentManager per instance, wraps the fragment's context and layout inflater with
 * that manager, and on attach builds the wrapper and then runs inject. inject uses a flag so the
 * injector call runs at most once for this class. After the wrapper exists, getContext returns it
 * in place of the raw host context.
 */
package me.melnedor.base.ui.screens.login.loginfragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltLoginFragment extends Fragment
        implements GeneratedComponentManager<Object> {

    /**
     * volatile, so a thread that reads a non-null reference also sees the fully constructed
     * manager in the double-checked locking below.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Monitor used only for the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Set before the injector call, so a repeated attach skips the injection.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Checked again inside the lock so that two threads which both saw null still create only
        // one manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Every call after the first skips the lock and goes straight to the existing manager.
        return componentManager.generatedComponent();
    }

    /**
     * Built lazily from the host context and never reset here, so it outlives detach.
     */
    public ContextWrapper contextWrapper;

    @Override
    public Context getContext() {
        // Returns null only while neither the host context nor the wrapper exists; once the
        // wrapper exists it is returned even if the host context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the framework's default factory to d.t0 and returns that result
        // in place of the default factory.
        return d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Superclass first, so super.getContext() already returns the host context that
        // initContextWrapper wraps.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @CallSuper
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Wraps the superclass's inflater so that views inflated through it get the
        // component-aware context.
        LayoutInflater baseLayoutInflater =
                super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    /**
     * Uses super.getContext() so that the overridden getContext, which calls this method, is not
     * re-entered.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * The casts require this object to be a LoginFragmentLogic and the component to implement
     * LoginFragmentLogic_GeneratedInjector; otherwise a ClassCastException is thrown.
     */
    public void inject() {
        if (!injected) {
            // Hilt injected Fragments should not be retained across new Activity instances because
            // they will hold outdated references to the initial Activity.
            injected = true;
            ((LoginFragmentLogic_GeneratedInjector) generatedComponent())
                    .injectLoginFragmentLogic((LoginFragmentLogic) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition given to d.O holds when no wrapper exists yet or the wrapper's activity is
        // the one attaching now; the message names the case where it fails.
        d.O(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
