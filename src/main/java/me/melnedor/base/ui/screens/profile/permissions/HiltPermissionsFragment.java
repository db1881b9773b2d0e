/*
 * Hilt base for PermissionsFragment that wraps the fragment's context, builds the injection
 * component on demand and injects the fragment once it is attached. Both onAttach overloads create
 * the wrapper through ensureContextWrapper and then call injectIfNeeded, which gets the component
 * from generatedComponent and casts this to PermissionsFragment. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and the injected flag keeps injection from
 * repeating.
 */
package me.melnedor.base.ui.screens.profile.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class of {@link PermissionsFragment} that wires up Hilt injection.
 */
public abstract class HiltPermissionsFragment extends Fragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;
  public boolean injected = false;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field makes a manager set by another thread visible to
    // the unlocked check, and the locked recheck ensures only one manager is created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null only while there is neither a host context nor a wrapper; after that the wrapper is
    // returned even without a host context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.d.t0(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    dagger.hilt.android.internal.d.O(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  /**
   * Returns a {@link LayoutInflater} bound to a Hilt context wrapper of this fragment.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public void injectIfNeeded() {
    if (!injected) {
      // Setting the flag first makes the second attach callback skip injection. The cast requires
      // this to be a PermissionsFragment.
      injected = true;
      ((PermissionsFragment_GeneratedInjector) generatedComponent()).injectPermissionsFragment((PermissionsFragment) this);
    }
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
    }
  }
}
