/*
 * Ticket fragment base that keeps its own context wrapper and injection flag next to the ones
 * HiltFragment holds, and injects through the UserTicketFragment2 component. It overrides inject,
 * so the parent's onAttach already calls this version, and injected23 makes later calls no-ops.
 * The casts in inject require the concrete fragment to be a UserTicketFragment2.
 */
package me.melnedor.base.ui.screens.userTicket;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltUserTicketFragment extends UserTicketFragment {
  public ContextWrapper contextWrapper15;

  public boolean injected23 = false;

  @Override
  public Context getContext() {
    // Null before attach, the same rule the parent follows. After attach, this class's wrapper is
    // the one returned, not the parent's.
    if (super.getContext() == null && contextWrapper15 == null) {
      return null;
    }
    ensureContextWrapper5();
    return contextWrapper15;
  }

  private void ensureContextWrapper5() {
    if (contextWrapper15 == null) {
      Context context = super.getContext();
      contextWrapper15 = FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper5();
    // super.onAttach has already reached this class's inject, so this call finds injected23 set
    // and does nothing.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void inject() {
    if (!injected23) {
      injected23 = true;
      UserTicketFragment2_GeneratedInjector userTicketGeneratedComponent = ((UserTicketFragment2_GeneratedInjector) generatedComponent());
      userTicketGeneratedComponent.injectUserTicketFragment2((UserTicketFragment2) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper15;
    d.O(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper5();
    inject();
  }
}
