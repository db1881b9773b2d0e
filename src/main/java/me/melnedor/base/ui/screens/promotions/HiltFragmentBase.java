/*
 * Gives a fragment a lazily built dependency component, a context wrapper tied to that component,
 * and one-time injection on attach. Both onAttach variants build the wrapper before injecting, so
 * getContext and onGetLayoutInflater hand out wrapped contexts from then on. The component manager
 * is created at most once under componentLock. injectOnce casts this to PromotionsFragment, so a
 * subclass must be of that type unless it overrides injectOnce.
 */
package me.melnedor.base.ui.screens.promotions;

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

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Volatile so that the unlocked first null check in generatedComponent sees a manager that
     * another thread has fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock because two threads can both pass the outer check,
                // and only the first of them may create the manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null only while there is no host context and no wrapper yet; once a host context exists,
        // the wrapper is built on demand and returned in place of the raw context.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        } else {
            this.ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return d.t0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    public void injectOnce() {
        if (!this.injected) {
            // Set before injecting, so a second onAttach call or a re-entrant call cannot inject
            // twice.
            this.injected = true;
            ((PromotionsFragment_GeneratedInjector) generatedComponent()).injectPromotionsFragment((PromotionsFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean checkNotNull;
        // True when no wrapper exists yet or the existing wrapper resolves to this same activity;
        // a later attach to a different activity fails this test.
        checkNotNull = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        d.O(checkNotNull, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectOnce();
    }
}
