package me.melnedor.base.ui.screens.couponsDetail;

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

/**
 * Hilt-style base class. It wraps the context, then injects once through CouponDetailFragment_GeneratedInjector. The
 * cast in injectComponent means only CouponDetailFragment instances can be injected.
 */
public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    // ComponentManager is not thread safe, so we must synchronize.
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the volatile field plus the lock ensure concurrent callers
        // build only one f.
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
        // Returns null only before the first attach. After that, the wrapper is returned even once
        // the fragment has detached.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        injectContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection runs.
        injectContext();
        injectComponent();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context tied to this fragment, not just to the activity.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
    }

    public final void injectContext() {
        // Built once. Later attaches reuse the first wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    // Injects this fragment only once.
    public void injectComponent() {
        if (!injected) {
            // The flag is set before injecting. Fragment.onAttach(Context) also calls
            // onAttach(Activity), so both paths reach here, and a throwing injection is not
            // retried.
            injected = true;
            ((CouponDetailFragment_GeneratedInjector) generatedComponent()).injectCouponDetailFragment((CouponDetailFragment) this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition holds on the first attach, when there is no wrapper yet, or when f.b maps
        // the wrapper back to this same activity.
        d.O(contextWrapper == null
                        || f.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContext();
        injectComponent();
    }
}
