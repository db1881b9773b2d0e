/*
 * Provides Hilt injection for ProfileRegisterFragment. It lazily creates a
 * FragmentComponentManager, wraps the fragment's context and layout inflater with Hilt context
 * wrappers, and injects the fragment through ProfileRegisterFragment_GeneratedInjector when it
 * attaches. Both onAttach overloads build the wrapper before injecting, and the injected flag
 * stops a later attach from injecting again.
 */
package me.melnedor.base.ui.screens.profile.register;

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

public abstract class BaseProfileRegisterFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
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
        // Before attach, when there is neither a host context nor a wrapper, this returns null;
        // otherwise it creates the wrapper on demand and returns it.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt around a Hilt context wrapper for this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
        }
    }

    public void injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a call made again while injection is running
            // does not inject a second time.
            injected = true;
            ((ProfileRegisterFragment_GeneratedInjector) generatedComponent()).injectFragment((ProfileRegisterFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The condition is true when no wrapper exists yet, or when the existing wrapper's
        // activity is the one now attaching; the message describes the case of a second attach to
        // a different context.
        d.O(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initContextWrapper();
        injectIfNecessary();
    }
}
