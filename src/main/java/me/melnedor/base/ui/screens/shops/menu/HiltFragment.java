/*
 * Gives ShopsMenuFragment its Hilt injection and a fragment-scoped context. generatedComponent
 * builds one FragmentComponentManager per instance on first use and returns that manager's
 * component. getContext and onGetLayoutInflater hand out ContextWrappers made by
 * FragmentComponentManager.createContextWrapper instead of the raw host context. Each onAttach
 * overload lets the framework attach first, then builds the wrapper, then calls inject, which
 * casts the component to ShopsMenuFragment_GeneratedInjector and injects this fragment at most
 * once.
 */
package me.melnedor.base.ui.screens.shops.menu;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class HiltFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    @SuppressWarnings("ContextWrapperContextGetter")
    public ContextWrapper contextWrapper;

    /**
     * Must stay volatile: the unlocked first check in generatedComponent() relies on other threads seeing a fully
     * built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Set before the injector call, so a second attach or a re-entrant call skips injection; it is
     * never reset, even if injection throws.
     */
    public boolean injected = false;

    /**
     * Creates the component manager on first use (double-checked locking) and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null only while detached with no wrapper built yet; once a wrapper exists it is
        // returned, even after detachment.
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Calls createContextWrapper on every inflater request rather than reusing contextWrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext() is needed here because the overridden getContext() calls back
            // into this method.
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ShopsMenuFragment_GeneratedInjector) generatedComponent())
                    .injectShopsMenuFragment((ShopsMenuFragment) this);
        }
    }

    @SuppressWarnings({"deprecation", "DeprecatedIsStillUsed"})
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must belong to the same activity; retained fragments are not supported.
        ContextWrapper wrapper = contextWrapper;
        dagger.hilt.android.internal.d.O(wrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // The wrapper is built only after the check, so the check compares against a wrapper left
        // by an earlier attach.
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(context) can itself call the Activity overload, so the wrapper and
        // injection may already exist here; the null check and injected flag turn these repeats
        // into no-ops.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }
}
