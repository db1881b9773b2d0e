/*
 * Base fragment that ties Hilt field injection to the fragment lifecycle. The component manager is
 * created lazily on the first generatedComponent() call. Both onAttach overloads build a
 * component-aware context wrapper once and then inject members once per instance, guarded by the
 * injected flag. getContext and onGetLayoutInflater hand out wrapped contexts so lookups and
 * inflated views see the fragment component. The Activity overload also passes d.O a check that a
 * repeated attach refers to the same activity as the existing wrapper.
 */
package me.melnedor.base.ui.screens.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltInjectedFragment extends Fragment
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  public ContextWrapper contextWrapper;
  /**
   * Volatile so the double-checked locking in generatedComponent publishes a fully built manager
   * to other threads; the second null check inside the lock stops two threads from each creating
   * one.
   */
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null is returned only before any attach; once contextWrapper exists it is returned even
    // after the host context is gone on detach.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    } else {
      ensureContext();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's default ViewModel factory is passed to d.t0 with this fragment, and
    // whatever d.t0 returns is used instead.
    return dagger.hilt.android.internal.d.t0(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context wrapped around the inflater and bound to this
    // fragment.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // When a wrapper already exists, the condition holds only if its activity is the one now being
    // attached.
    dagger.hilt.android.internal.d.O(
        contextWrapper == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    ensureContext();
    injectMembers();
  }

  /**
   * Built once from super.getContext(), so it must run after super.onAttach has supplied a host
   * context.
   */
  public final void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public void injectMembers() {
    // The flag is set before injecting, so a repeated attach never injects twice and a failed
    // injection is not retried.
    if (!injected) {
      injected = true;
      // The component must implement the generated injector interface; this instance is passed to
      // it cast to MenuSlideFragment.
      SlideMenuFragment_GeneratedInjector injector = (SlideMenuFragment_GeneratedInjector) generatedComponent();
      injector.injectSlideMenuFragment((MenuSlideFragment) this);
    }
  }
}
