/*
 * Second injection layer over MenuSlideFragment, repeating the attach-time pattern with its own
 * contextWrapper and injected fields. Each onAttach overload calls super first, then builds the
 * wrapper once and injects through SlideMenuFragment2_GeneratedInjector. getContext and
 * onGetLayoutInflater return contexts wrapped for this fragment.
 */
package me.melnedor.base.ui.screens.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectedMenuFragment extends MenuSlideFragment {

  public ContextWrapper contextWrapper;
  public boolean injected = false;

  @Override
  public Context getContext() {
    // Null only while neither a host context nor a wrapper exists; afterwards the stored wrapper
    // is always returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    } else {
      ensureMenuContext();
      return contextWrapper;
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureMenuContext();
    injectMembers();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes d.O the check that any existing wrapper belongs to the activity now being attached.
    d.O(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    ensureMenuContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Created from super.getContext() on first need and reused by every later call.
   */
  private void ensureMenuContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public void injectMembers() {
    if (!injected) {
      // Setting the flag first means the cast and injector call run at most once per instance.
      injected = true;
      SlideMenuFragment2_GeneratedInjector injector = (SlideMenuFragment2_GeneratedInjector) generatedComponent();

      // The cast succeeds only when this object is a SlideMenuFragment; any other subclass throws
      // ClassCastException here.
      injector.injectSlideMenuFragment2((SlideMenuFragment) this);
    }
  }
}
