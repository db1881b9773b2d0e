/*
 * Supplies the QR profile screen's Hilt wiring: a lazily created component manager, a context
 * wrapper built on first attach, and one member injection per instance. Attach builds the wrapper
 * before injecting, so injected code and later getContext calls see the wrapped context. Layout
 * inflaters are wrapped around this fragment too.
 */
package me.melnedor.base.ui.screens.profile.qrcode;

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

public abstract class QrProfileBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first attach; getContext returns it from then on.
   */
  public ContextWrapper contextWrapper;
  public boolean injected;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field: only the first caller builds the manager, and
    // later callers skip the lock.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public Context getContext() {
    // With no base context and no wrapper yet, there is nothing to wrap, so null is returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public void inject() {
    // The flag is set first, so whichever onAttach overload runs second skips injection.
    if (!injected) {
      injected = true;
      ((QrProfileFragment_GeneratedInjector) generatedComponent()).injectQrProfileFragment((QrProfileFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds on the first attach, or when reattaching to the same activity the
    // wrapper was made for.
    ContextWrapper context = contextWrapper;
    d.O(context == null
            || FragmentComponentManager.findActivity(context) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Layouts inflated for this fragment get a context bound to it.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return d.t0(this, super.getDefaultViewModelProviderFactory());
  }
}
