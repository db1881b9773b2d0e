/*
 * Generic bindable row that builds its Hilt view component manager on first use and injects itself
 * through it from the constructor.
 */
package me.melnedor.base.ui.screens.inbox.adapter;

import android.content.Context;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import io.nlopez.smartadapters.views.BindableLinearLayout;

public abstract class Hilt_InBoxAdapter<T> extends BindableLinearLayout<T> implements GeneratedComponentManager<Object> {

    public ViewComponentManager componentManager;

    public boolean injected;

    public Hilt_InBoxAdapter(Context context) {
        super(context);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Created on the first call and reused afterwards.
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    public void inject() {
        // The flag makes injection run once. The component must implement InBoxAdapterInjector and
        // this object must be an InBoxAdapter, or the casts throw.
        if (!injected) {
            injected = true;
            ((InBoxAdapterInjector) generatedComponent()).injectAdapter((InBoxAdapter) this);
        }
    }
}
