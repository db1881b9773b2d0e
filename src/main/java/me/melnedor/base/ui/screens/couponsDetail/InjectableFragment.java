package me.melnedor.base.ui.screens.couponsDetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.n0;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.b_2;

/**
 * Hilt-style base class. It wraps the context, then injects once through FragmentInjector. The
 * cast in injectComponent means only CouponDetailFragment instances can be injected.
 */
public abstract class InjectableFragment extends Fragment implements b_2 {
    public ContextWrapper contextWrapper;
    public volatile f componentManager;
    // ComponentManager is not thread safe, so we must synchronize.
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object d() {
        // Double-checked creation: the volatile field plus the lock ensure concurrent callers
        // build only one f.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new f(this);
                }
            }
        }
        return componentManager.d();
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
    public n0.b_2 getDefaultViewModelProviderFactory() {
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
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(original, this));
    }

    public final void injectContext() {
        // Built once. Later attaches reuse the first wrapper.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
        }
    }

    // Injects this fragment only once.
    public void injectComponent() {
        if (!injected) {
            // The flag is set before injecting. Fragment.onAttach(Context) also calls
            // onAttach(Activity), so both paths reach here, and a throwing injection is not
            // retried.
            injected = true;
            ((FragmentInjector) d()).injectFragment((CouponDetailFragment) this);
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
