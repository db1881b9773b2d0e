/*
 * Injection base for PlayCenterFragment. It lazily builds one FragmentComponentManager and wraps
 * both the fragment's context and its layout inflater with
 * FragmentComponentManager.createContextWrapper. On attach it injects through the
 * PlayCenterFragment_GeneratedInjector taken from the generated component. Each attach path runs
 * initContextWrapper before inject, so the wrapper exists when injection happens.
 */
package me.melnedor.base.ui.screens.profile.playCenter;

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

public abstract class PlayCenterBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * volatile together with componentLock gives double-checked locking, so concurrent callers
     * build only one manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting so that repeated attach calls inject only once.
     */
    public boolean injected = false;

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

    public ContextWrapper contextWrapper;

    @Override
    public Context getContext() {
        // Returns null only while neither a base context nor a wrapper exists. Once a wrapper has
        // been built, it is returned even if the base context is gone.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // Built from the first attached context and kept afterwards.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // This cast needs the generated component to implement
            // PlayCenterFragment_GeneratedInjector. The cast on the next line needs this instance
            // to be a PlayCenterFragment.
            PlayCenterFragment_GeneratedInjector injector = ((PlayCenterFragment_GeneratedInjector) generatedComponent());
            injector.injectPlayCenterFragment((PlayCenterFragment) this);
        }
    }

    // Catch potential errors with the ContextWrapper.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition holds on the first attach, when no wrapper exists yet, or when the stored
        // wrapper resolves to this same activity.
        d.O(wrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
