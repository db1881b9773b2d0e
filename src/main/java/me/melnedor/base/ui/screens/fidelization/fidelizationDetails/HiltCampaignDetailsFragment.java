/*
 * Adds field injection to a FidelizationDetailsFragment subclass. On attach, the fragment's
 * context is wrapped through FragmentComponentManager and injection runs once. getContext and the
 * layout inflater then hand out wrapped contexts. injectIfNeeded casts this to
 * FidelizationDetailsFragment2, so it works only when the runtime class is that type.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltCampaignDetailsFragment extends FidelizationDetailsFragment {
  public ContextWrapper fragmentContextWrapper;

  public boolean hasInjectedComponent = false;

  /**
   * Builds the wrapper once, from the superclass's unwrapped context; later calls reuse it.
   */
  private void ensureFragmentContext () {
    if (fragmentContextWrapper == null) {
      Context context = super.getContext();
      fragmentContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  @Override
  public Context getContext() {
    // Null only when there is neither an attached context nor an earlier wrapper; once a wrapper
    // exists, it keeps being returned even if the base context becomes null.
    if (super.getContext() == null && fragmentContextWrapper == null) {
      return null;

    } else {
      ensureFragmentContext();
      return fragmentContextWrapper;
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureFragmentContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds when no wrapper exists yet or when the wrapper's activity is the one now
    // attaching; the message concerns a second attach with a different Context.
    ContextWrapper wrapper = fragmentContextWrapper;
    dagger.hilt.android.internal.d.O(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureFragmentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context gives views inflated for this fragment the wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void injectIfNeeded() {
    if (!hasInjectedComponent) {
      // The flag is set before injecting, so a second onAttach, from either overload, does not
      // inject again.
      hasInjectedComponent = true;
      ((FidelizationDetailsFragment2_GeneratedInjector) generatedComponent())
          .injectFidelizationDetailsFragment2((FidelizationDetailsFragment2) this);
    }
  }
}
