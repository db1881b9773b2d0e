/*
 * Gives LotteryFragment its Hilt dependency injection. A FragmentComponentManager is created
 * lazily on the first generatedComponent call, and the fragment's context and layout inflater are
 * wrapped through that manager. inject runs once when the fragment attaches. Both onAttach
 * overloads call ensureContextWrapper before inject, so the wrapper exists before members are
 * injected.
 */
package me.melnedor.base.fragments.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseLotteryFragment extends Fragment implements GeneratedComponentManager<Object> {

  // ContextWrapper for this Fragment.
  public ContextWrapper contextWrapper;

  // ComponentManager and lock, can be accessed by multiple threads.
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  /**
   * Guards the one-time creation of componentManager in generatedComponent().
   */
  public final Object componentLock = new Object();

  // Boolean flag to know if the fragment has already been injected.
  public boolean injected = false;

  @NonNull
  @Override
  public final Object generatedComponent() {
    // Double-checked locking to ensure there is only one ComponentManager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Nullable
  @Override
  public Context getContext() {
    // Before attachment, with no host context and no wrapper, this returns null; afterwards it
    // returns the wrapper, not the raw host context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Nullable
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return d.t0(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    // Wrapping the inflater's context means views inflated by this fragment see the fragment-level
    // wrapper.
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  public final void ensureContextWrapper() {
    // Created once; later calls keep the first wrapper even if the host context changes.
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper =
          FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  public void inject() {
    // The flag is set before injection, so the second onAttach overload and any repeat attach skip
    // it; the cast requires this object to be a LotteryFragment.
    if (!injected) {
      injected = true;
      ((LotteryFragment_GeneratedInjector) generatedComponent()).injectLottery(((LotteryFragment) this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // The condition passed is true when no wrapper exists yet or when the wrapper's activity is
    // the one now attaching.
    ContextWrapper contextWrapper = this.contextWrapper;
    d.O(
        contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    inject();
  }
}
