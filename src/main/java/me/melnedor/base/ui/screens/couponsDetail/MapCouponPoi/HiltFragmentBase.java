package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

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
 * Intermediate Fragment to be extended by Fragments in order to use dependency injection via Hilt.
 */

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
  /**
   * volatile is required by the double-checked locking in generatedComponent(): without it, another
   * thread could see a non-null manager that is not fully built.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Lazily creates the component manager (double-checked locking) and returns its generated
   * component.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public ContextWrapper componentContext;

  @Override
  public Context getContext() {
    // Returns null only before the first attach. Once the wrapper exists, it is returned even
    // after the fragment detaches.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initContextWrapper();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.d.t0(
        this, super.getDefaultViewModelProviderFactory());
  }

  /** Called when the Fragment is attached to an Activity. */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  /** Called when the Fragment is attached to an Activity. */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Make sure that the injection that happens in onAttach, occurs using the same activity
    // that was passed into onAttach.
    ContextWrapper wrappedContext = componentContext;
    // The wrapper is never reset. A second attach to a different activity would keep the old
    // context, so it is rejected here.
    dagger.hilt.android.internal.d.O(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a context wrapper tied to this fragment rather than the
    // bare activity.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  private void initContextWrapper() {
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  /**
   * Both onAttach overloads call this, so the flag is set before injecting to keep it to a single
   * run. This only works for MapCouponFragment subclasses; any other subclass fails the cast.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      MapCouponFragment_GeneratedInjector injector = ((MapCouponFragment_GeneratedInjector) generatedComponent());
      MapCouponFragment unsafeCasted = ((MapCouponFragment) this);
      injector.injectMapCouponFragment(unsafeCasted);
    }
  }
}
