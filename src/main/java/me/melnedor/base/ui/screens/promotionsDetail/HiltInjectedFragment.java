/*
 * Adds a second wrapped context and a second injection step on top of PromotionDetailFragment,
 * injecting through the PromotionDetailFragment2 injector. Because injectFragment is overridden,
 * the calls made from the base class's onAttach land here rather than on the base injector.
 * injected16 limits this method to a single run.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltInjectedFragment extends PromotionDetailFragment {

  public ContextWrapper componentContext2;
  public boolean injected16 = false;

  private void ensureComponentContext2() {
    if (componentContext2 == null) {
      // This calls the base class's getContext, which returns that class's own wrapper, so
      // componentContext2 wraps that wrapper rather than the raw host context.
      Context superContext = super.getContext();
      componentContext2 = FragmentComponentManager.createContextWrapper(superContext, this);
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && componentContext2 == null) {
      return null;
    }
    ensureComponentContext2();
    return componentContext2;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext2;
    boolean validActivity = wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity;
    d
        .O(validActivity,
            "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    ensureComponentContext2();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext2();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater( Bundle savedInstanceState) {
    // The inflater from the base class is already wrapped once; it is wrapped again around this
    // instance.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void injectFragment() {
    if (!injected16) {
      injected16 = true;
      PromotionDetailFragment2_GeneratedInjector readyListener = ((PromotionDetailFragment2_GeneratedInjector) generatedComponent());
      // Throws ClassCastException unless the runtime instance is a PromotionDetailFragment2.
      PromotionDetailFragment2 thisFragment = (PromotionDetailFragment2) this;
      readyListener.injectPromotionDetailFragment2(thisFragment);
    }
  }
}
