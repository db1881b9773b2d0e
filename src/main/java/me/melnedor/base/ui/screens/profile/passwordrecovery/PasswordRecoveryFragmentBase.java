/*
 * Second Hilt layer on top of PasswordRecoveryFragment, meant for PasswordRecoveryFragment2, with
 * its own context wrapper and injected flag. Its wrapper is built from super.getContext(), which
 * returns HiltFragment's wrapper, so the contexts and inflaters handed out here are wrapped once
 * more. Because injectIfNeeded is overridden, the calls that HiltFragment.onAttach makes already
 * reach the version here.
 */
package me.melnedor.base.ui.screens.profile.passwordrecovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt injection for the subclass of {@link PasswordRecoveryFragment}.
 */
public abstract class PasswordRecoveryFragmentBase extends PasswordRecoveryFragment {

  public ContextWrapper baseContextWrapper;
  public boolean baseInjected = false;

  private void ensureContextWrapper() {
    if (baseContextWrapper == null) {
      Context context = super.getContext();
      baseContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && baseContextWrapper == null) {
      return null;
    }

    ensureContextWrapper();
    return baseContextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach already runs injectIfNeeded through this override, so the baseInjected flag
    // turns the call below into a no-op.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  /**
   * Returns a {@link LayoutInflater} bound to a Hilt context wrapper of this fragment.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Overrides HiltFragment.injectIfNeeded without calling it, so only injectPasswordRecoveryFragment2 runs. The
   * instance must be a PasswordRecoveryFragment2 or the cast throws.
   */
  @Override
  public void injectIfNeeded() {
    if (!baseInjected) {
      baseInjected = true;
      ((PasswordRecoveryFragment2_GeneratedInjector) generatedComponent()).injectPasswordRecoveryFragment2((PasswordRecoveryFragment2) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureContextWrapper runs, so the condition below is true when no wrapper
    // existed yet or when the existing one belongs to the same activity.
    ContextWrapper contextWrapper = this.baseContextWrapper;
    dagger.hilt.android.internal.d.O(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
