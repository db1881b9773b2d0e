/*
 * Second Hilt layer over PermissionsFragment, meant for PermissionsFragment2, keeping its own
 * wrapper and injected flag next to the ones in HiltPermissionsFragment. Its wrapper wraps
 * super.getContext(), which is already the parent's wrapper. Because injectIfNeeded is overridden,
 * the parent's onAttach calls reach the version here, so only the PermissionsFragment2 injection
 * runs.
 */
package me.melnedor.base.ui.screens.profile.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt injection for {@link PermissionsFragment2}.
 */
public abstract class PermissionsFragmentBase extends PermissionsFragment {
  public ContextWrapper baseContextWrapper;
  public boolean baseInjected = false;

  private void attachContextWrapper() {
    if (baseContextWrapper == null) {
      Context context = super.getContext();
      baseContextWrapper = FragmentComponentManager.createContextWrapper(context, this);

    }
  }

  @Override
  public Context getContext() {
    // Here super.getContext() is HiltPermissionsFragment's version, which is null only before any
    // host context or wrapper exists.
    if (super.getContext() == null && baseContextWrapper == null) {
      return null;
    }
    attachContextWrapper();
    return baseContextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    // The parent's onAttach already calls injectIfNeeded through this override, so the call below
    // is skipped by baseInjected.
    super.onAttach(context);
    attachContextWrapper();
    injectIfNeeded();
  }

  /**
   * Returns a {@link LayoutInflater} bound to a Hilt context wrapper of this fragment.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from( FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Replaces the parent's injectIfNeeded without calling it, so only injectPermissionsFragment2 runs.
   * The instance must be a PermissionsFragment2.
   */
  @Override
  public void injectIfNeeded() {
    if (!baseInjected) {
      baseInjected = true;
      ((PermissionsFragment2_GeneratedInjector) generatedComponent()).injectPermissionsFragment2(
              (PermissionsFragment2) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before attachContextWrapper, so the condition below is true on a first attach or
    // when the existing wrapper belongs to the same activity.
    ContextWrapper contextWrapper = this.baseContextWrapper;
    d.O(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt"
        + " Fragments should not be retained.");
    attachContextWrapper();
    injectIfNeeded();
  }
}
