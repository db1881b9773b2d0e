/*
 * Attaches a dependency-injection component to the fragment and hands out a context wrapped around
 * it. The component manager is created lazily on its first request. onAttach builds the wrapper
 * once and then injects the fragment through the generated injector. From then on, getContext and
 * the layout inflater return wrapped contexts.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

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

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

  public ContextWrapper componentContext;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field means concurrent first calls create only one
    // manager, and later calls skip the lock.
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
    // This returns null only before the first wrapper is built; once built, the wrapper is kept
    // and returned even if the base context later becomes null.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return d.t0(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // True on the first attach, when no wrapper exists yet, or when the existing wrapper was built
    // for this same activity.
    boolean validActivity = wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity;
    d
        .O(validActivity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater( Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * The wrapper is built once from the context available at that moment, so later attaches reuse
   * the first wrapper.
   */
  public final void ensureComponentContext() {
    if (componentContext == null) {
      Context superContext = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
    }
  }

  public void injectFragment() {
    if (!injected) {
      // Both onAttach overloads call this method, and the flag is set before injecting and never
      // reset, so the injector runs at most once per instance.
      injected = true;
      // Both casts throw ClassCastException unless the component implements the generated injector
      // and the instance is a PromotionDetailFragment.
      PromotionDetailFragment_GeneratedInjector detailLoader = ((PromotionDetailFragment_GeneratedInjector) generatedComponent());
      PromotionDetailFragment thisFragment = (PromotionDetailFragment) this;
      detailLoader.injectPromotionDetailFragment(thisFragment);
    }
  }
}
