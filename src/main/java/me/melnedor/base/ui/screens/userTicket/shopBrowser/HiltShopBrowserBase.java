/*
 * Second injection layer over ShopBrowserFragment that repeats the base's context wrapping and
 * attach logic with its own fields. It casts the component to the ShopBrowserFragment2 injector.
 * Because inject is overridden, HiltFragmentBase never runs its own injection for these instances.
 * Both onAttach levels reach this inject, and fragmentInjected lets only the first call act.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltShopBrowserBase extends ShopBrowserFragment
{
    public ContextWrapper fragmentContextWrapper;
    public boolean fragmentInjected = false;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    // By this point super.onAttach has already run this class's inject, so the call below does
    // nothing.
    ensureContextWrapper();
        inject();
    }
    private void ensureContextWrapper()
    {
        if (fragmentContextWrapper == null)
        {
            // super.getContext resolves to HiltFragmentBase.getContext, so this wraps that class's
            // wrapper rather than the raw host context.
            Context context = super.getContext();
            fragmentContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater from super is already wrapped by HiltFragmentBase, and this wraps it again.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext()
    {
        if (super.getContext() == null && fragmentContextWrapper == null)
        {
            return null;
        }
        ensureContextWrapper();
        return fragmentContextWrapper;
    }



    /**
     * This overrides the base inject, so the inject call in HiltFragmentBase.onAttach also lands
     * here. Only ShopBrowserFragment2 instances pass the cast.
     */
    @Override
    public void inject()
    {
        if (!fragmentInjected)
        {
            fragmentInjected = true;
            // Hilt generated injector.
            ((ShopBrowserFragment2_GeneratedInjector) generatedComponent()).injectShopBrowserFragment2((ShopBrowserFragment2) this);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        dagger.hilt.android.internal.d.O(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
