/*
 * Repeats the context wrapping and one-time injection of HiltFragmentBase with its own wrapper and
 * flag, but injects through the PromotionsFragment2 injector. Because injectOnce is overridden,
 * the base class's onAttach also calls this version, so the base injector never runs for these
 * instances. The second call made from here then finds isInjected set and does nothing.
 */
package me.melnedor.base.ui.screens.promotions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PromotionsBaseFragment extends PromotionsFragment {
    /**
     * Kept apart from the inherited contextWrapper; getContext in this class returns only this
     * one.
     */
    public ContextWrapper localContextWrapper;
    public boolean isInjected = false;

    private void ensureHostContextWrapper() {
        if (localContextWrapper == null) {
            Context context = super.getContext();
            localContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && localContextWrapper == null) {
            return null;
        } else {
            this.ensureHostContextWrapper();
            return localContextWrapper;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureHostContextWrapper();
        this.injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    public void injectOnce() {
        if (!this.isInjected) {
            // The cast requires every concrete subclass to be a PromotionsFragment2.
            this.isInjected = true;
            ((PromotionsFragment2_GeneratedInjector) generatedComponent()).injectPromotionsFragment2((PromotionsFragment2) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = localContextWrapper;
        boolean checkNotNull;
        // Same test as in the base class, but made against this class's own wrapper.
        checkNotNull = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        d.O(checkNotNull, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureHostContextWrapper();
        this.injectOnce();
    }
}
