package me.melnedor.base.ui.screens.shops.shopdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.n0;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.b_2;

/**
 * Hilt base for ShopDetailsFragment. The cast in inject() only holds for that subclass.
 */
public abstract class HiltShopFragmentBase extends Fragment implements b_2{
    public ContextWrapper componentContext;

    /**
     * volatile plus the lock give double-checked creation, so only one f is ever made per
     * fragment.
     */
    public volatile f componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object d() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f(this);
                }
            }
        }
        return componentManager.d();
    }


    @Nullable
    @Override
    public Context getContext() {
        // Returns null only before the first attach. Once the wrapper exists it keeps being
        // returned.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @NonNull
    @Override
    public n0.b_2 getDefaultViewModelProviderFactory() {
        return d.t0(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach. On later attaches, f.b(componentContext) must be the same
        // activity.
        d.O(componentContext == null || f.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // AndroidX's onAttach(Context) also calls onAttach(Activity), so this can be reached
        // twice. The injected flag keeps injection to one run.
        inject();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ShopDetailsFragmentInjector) d()).injectShopDetailsFragment((ShopDetailsFragment) this);
        }
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Views inflated by this fragment get a fragment-scoped context wrapper rather than the
        // plain one.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
