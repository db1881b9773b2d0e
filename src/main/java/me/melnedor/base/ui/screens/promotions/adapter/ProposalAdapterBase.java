/*
 * Supplies Hilt view injection. generatedComponent() creates a ViewComponentManager on first use
 * and returns its component, and inject() casts that component to ProposalAdapterInjector once,
 * guarded by componentInjected. The constructor's inject() call dispatches to a subclass override
 * when one exists.
 */
package me.melnedor.base.ui.screens.promotions.adapter;

import android.content.Context;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import io.nlopez.smartadapters.views.BindableLinearLayout;

public abstract class ProposalAdapterBase<T> extends BindableLinearLayout<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean componentInjected;

    public ProposalAdapterBase(Context context) {
        super(context);
        inject();
    }

    @Override public final Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    public void inject() {
        if (!componentInjected) {
            componentInjected = true;
            ((ProposalAdapterInjector) generatedComponent()).injectAdapter((ProposalAdapter) this);
        }
    }
}
