package me.melnedor.base.ui.screens.shops.menu;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Overrides inject(), so the inject() calls in HiltFragment's onAttach also land here.
 * ShopsMenuFragment_GeneratedInjector is then never used for this type, and HiltFragment's injected flag stays
 * false.
 */
public abstract class InjectableMenuFragment extends ShopsMenuFragment {

    @SuppressWarnings("ContextWrapperContextGetter")
    public ContextWrapper bindingContextWrapper;

    /**
     * Guards against the second inject() call that follows the one made from HiltFragment's
     * onAttach.
     */
    public boolean bindingInjected = false;

    /**
     * Same null rule as HiltFragment.getContext, applied to this class's own wrapper.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && bindingContextWrapper == null) {
            return null;
        }
        ensureBindingContextWrapper();
        return bindingContextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // super already returns an inflater wrapped by HiltFragment; this wraps it once more.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private void ensureBindingContextWrapper() {
        if (bindingContextWrapper == null) {
            Context context = super.getContext();
            bindingContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public void inject() {
        if (!bindingInjected) {
            // Set before the cast, so only ShopsMenuFragment2 instances get past the cast.
            bindingInjected = true;
            ((ShopsMenuFragment2_GeneratedInjector) generatedComponent())
                    .injectShopsMenuFragment2((ShopsMenuFragment2) this);
        }
    }

    @SuppressWarnings({"deprecation", "DeprecatedIsStillUsed"})
    @Override
    public void onAttach(Activity activity) {
        // super runs HiltFragment's check against its own wrapper; the check here covers
        // bindingContextWrapper.
        super.onAttach(activity);
        // An existing wrapper must belong to the same activity; retained fragments are not supported.
        ContextWrapper wrapper = bindingContextWrapper;
        dagger.hilt.android.internal.d.O(wrapper == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureBindingContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureBindingContextWrapper();
        inject();
    }
}
