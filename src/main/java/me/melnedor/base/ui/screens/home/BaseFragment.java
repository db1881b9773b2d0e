/*
 * Fragment base that wraps its context for Hilt and injects dependencies when the fragment is
 * attached. Both onAttach overloads lazily create the wrapper through ensureContext and then call
 * injectMembers. That method fetches the component from generatedComponent and injects once,
 * guarded by the injected flag. getContext and the layout inflater both hand out the wrapped
 * context. The component manager is created lazily under double-checked locking, and the cast in
 * injectMembers requires the concrete instance to be a HomeFragment.
 */
package me.melnedor.base.ui.screens.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseFragment extends Fragment implements GeneratedComponentManager {

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectMembers();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds when no wrapper exists yet, or when the existing wrapper resolves to
    // this same activity; attaching to a different activity fails it.
    d.O(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectMembers();
  }

  @Override
  public Context getContext() {
    // Returns null only when the fragment has no parent context and no wrapper was ever made; once
    // a wrapper exists, it is returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return d.t0(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this fragment's inflater receive the fragment-scoped wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void ensureContext() {
    if (contextWrapper == null) {
      Context parentContext = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(parentContext, this);
    }
  }

  public void injectMembers() {
    if (!injected) {
      // The flag is set before injecting, so that the second onAttach overload, or any repeated
      // attach, skips injection.
      injected = true;
      ((HomeFragment_GeneratedInjector) generatedComponent()).injectHomeFragment((HomeFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking, so that concurrent first calls share one FragmentComponentManager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public ContextWrapper contextWrapper;

  public boolean injected = false;

  /**
   * The field is volatile so that the unlocked first check sees a fully constructed manager
   * published by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();
}
