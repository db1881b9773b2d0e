/*
 * ShopDetailsFragment subclass that uses Hilt's FragmentComponentManager to wrap its context and
 * inflater and to inject itself as a ShopDetailsFragment2. It keeps its own wrapper and injected
 * flag, separate from those in HiltShopFragmentBase. Both onAttach variants build the wrapper and
 * then call inject, which runs at most once per instance. The parent's onAttach also calls
 * inject(), which resolves to this override, so injection already happens inside super.onAttach.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltShopDetailsFragmentBase extends ShopDetailsFragment {
    public ContextWrapper detailsComponentContext;
    public boolean detailsInjected = false;

    @Nullable
    @Override
    public Context getContext() {
        // Returns null only before the first attach; once a wrapper exists it is returned even
        // after detach.
        if (super.getContext() == null && detailsComponentContext == null) {
            return null;
        }
        initializeDetailsComponentContext();
        return detailsComponentContext;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeDetailsComponentContext();
        inject();
    }

    private void initializeDetailsComponentContext() {
        if (detailsComponentContext == null) {
            // super.getContext() resolves to HiltShopFragmentBase.getContext, so this wraps that
            // class's own wrapper.
            detailsComponentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper per call, so views inflated by this fragment receive a fragment-scoped
        // context.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = detailsComponentContext;
        // The condition given to d.O holds on the first attach, when no wrapper exists yet, or
        // when the existing wrapper belongs to this same activity.
        d.O(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeDetailsComponentContext();
        inject();
    }

    /**
     * Overrides the parent's inject without calling it, so only injectShopDetailsFragment2 runs
     * for this class.
     */
    @Override
    public void inject() {
        // The flag is set before injecting, so the second call made by each onAttach does nothing;
        // the cast needs the instance to be a ShopDetailsFragment2.
        if (!detailsInjected) {
            detailsInjected = true;
            ((ShopDetailsFragment2_GeneratedInjector) generatedComponent()).injectShopDetailsFragment2((ShopDetailsFragment2) this);
        }
    }
}
