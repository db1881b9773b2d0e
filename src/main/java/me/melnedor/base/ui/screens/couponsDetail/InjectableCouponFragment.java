package me.melnedor.base.ui.screens.couponsDetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Adds a second wrapper and flag and sends injection to CouponDetailFragment2_GeneratedInjector. The cast means only
 * CouponDetailFragment2 works as a subclass.
 */
public abstract class InjectableCouponFragment extends CouponDetailFragment {
    public ContextWrapper contextWrapper2;
    public boolean injected4 = false;

    @Override
    public Context getContext() {
        // Null only before the first attach. After that, contextWrapper2 is always returned.
        if (super.getContext() == null && contextWrapper2 == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // super.onAttach also calls injectComponent virtually, so this override runs there too.
        // injected4 keeps the injection to a single run.
        injectComponent();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context tied to this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(original, this));
    }

    private void ensureContextWrapper() {
        if (contextWrapper2 == null) {
            contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    // Injects this dialog only once.
    @Override
    public void injectComponent() {
        if (!injected4) {
            // The flag is set first, so a failed injection is never repeated.
            injected4 = true;
            ((CouponDetailFragment2_GeneratedInjector) generatedComponent()).injectCouponDetailFragment2((CouponDetailFragment2) this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        d.O(contextWrapper2 == null
                        || f.b(contextWrapper2) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectComponent();
    }
}
