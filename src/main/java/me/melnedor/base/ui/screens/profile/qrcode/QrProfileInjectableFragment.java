/*
 * Second injection layer for the QR profile fragment, with its own wrapper and once-only flag.
 * Each onAttach runs the parent's attach first. The inject call inside that parent attach
 * dispatches to this override, so this class's own later call finds the flag set and skips. Its
 * getContext and inflater wrap the parent's already wrapped context and inflater once more.
 */
package me.melnedor.base.ui.screens.profile.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.d;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class QrProfileInjectableFragment extends QrProfileFragment {
  public ContextWrapper generatedContextWrapper;
  public boolean generatedInjected = false;

  private void initGeneratedContextWrapper() {
    // Built once; later calls keep the first wrapper.
    if (generatedContextWrapper == null ) {
      generatedContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initGeneratedContextWrapper();
    inject();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && generatedContextWrapper == null ) {
      return null;
    }

    initGeneratedContextWrapper();
    return generatedContextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(
        layoutInflater, this));
  }

  @Override
  public void inject() {
    // The flag is set before the call, so the injector runs once per instance.
    if (!generatedInjected) {
      generatedInjected = true;
      ((QrProfileFragment2_GeneratedInjector) generatedComponent()).injectQrProfileFragment2((QrProfileGeneratedFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper context = generatedContextWrapper;
    // Holds only on a first attach, or when this layer's wrapper belongs to the activity now
    // attaching.
    d.O(
        context == null || FragmentComponentManager.findActivity(context) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initGeneratedContextWrapper();
    inject();
  }
}
