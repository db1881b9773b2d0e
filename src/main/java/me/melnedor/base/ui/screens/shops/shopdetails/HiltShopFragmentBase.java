/*
 * Fragment base that lazily creates a Hilt FragmentComponentManager and uses it to wrap the
 * fragment's context and layout inflater and to inject ShopDetailsFragment. Each onAttach runs
 * super first, builds the wrapped context once and then calls inject, which a flag limits to one
 * run per instance. getContext returns the wrapper instead of the host context. The default
 * ViewModel factory is routed through d.t0 together with the framework's own factory.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltShopFragmentBase extends Fragment implements GeneratedComponentManager<Object>{
    public ContextWrapper componentContext;

    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    @Nullable
    @Override
    public Context getContext() {
        // Null only before any attach; after that the wrapper is returned, even once the host is
        // gone.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // d.t0 receives this fragment and the framework's default factory.
        return d.t0(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach. On later attaches, FragmentComponentManager.findActivity(componentContext) must be the same
        // activity.
        d.O(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // super.onAttach runs first so super.getContext() is non-null when the wrapper is built.
        initializeComponentContext();
        inject();
    }

    public final void initializeComponentContext() {
        // Built once and kept for the fragment's lifetime.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public void inject() {
        // A subclass that overrides inject replaces this injection entirely;
        // HiltShopDetailsFragmentBase does so.
        if (!injected) {
            injected = true;
            ((ShopDetailsFragment_GeneratedInjector) generatedComponent()).injectShopDetailsFragment((ShopDetailsFragment) this);
        }
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is wrapped anew on each call rather than cached.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
