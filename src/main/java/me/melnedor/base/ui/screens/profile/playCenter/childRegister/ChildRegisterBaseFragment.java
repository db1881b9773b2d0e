/*
 * Provides the child registration screen's Hilt wiring. The first attach builds a context wrapper
 * around the host context and then injects the fragment's members, and later context and inflater
 * requests go through that wrapper. The Hilt component manager is created lazily on first demand
 * and reused by every later call. Both onAttach overloads run the same wrap-then-inject order, and
 * the injected flag limits injection to a single pass.
 */
package me.melnedor.base.ui.screens.profile.playCenter.childRegister;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ChildRegisterBaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * Created on the first attach from the host context and kept afterwards; getContext returns it
   * from then on.
   */
  public ContextWrapper contextWrapper;
  public boolean injected;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // The volatile field and the lock let only the first caller build the manager, even when
    // threads race. The outer check skips locking once the manager is set, and the inner check
    // stops a second creation.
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
    // Before any attach both are null, so null is returned instead of wrapping a missing base
    // context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public void inject() {
    // The flag is set before the injector runs, so the second onAttach overload of the same attach
    // does not inject again.
    if (!injected) {
      injected = true;
      ((ChildRegisterFragment_GeneratedInjector) generatedComponent()).injectPlayCenterChildFragment((ChildRegisterFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds on a first attach, when no wrapper exists yet, or when the wrapper's
    // activity is the activity now attaching.
    ContextWrapper context = contextWrapper;
    dagger.hilt.android.internal.d.O(context == null
            || FragmentComponentManager.findActivity(context) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater so layouts inflated for this fragment get the fragment-bound context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
  }
}
