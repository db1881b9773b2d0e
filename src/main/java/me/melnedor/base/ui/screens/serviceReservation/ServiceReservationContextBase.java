/*
 * Repeats the Hilt context wrapping and one-time injection on top of ServiceReservationDialogBase,
 * with its own wrapper and flag. Because injectOnce is overridden, the calls from
 * HiltFragmentBase.onAttach land here too. Injection therefore goes through
 * injectServiceReservationDialogFragment2, and HiltFragmentBase's injected flag stays false.
 */
package me.melnedor.base.ui.screens.serviceReservation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class ServiceReservationContextBase extends ServiceReservationDialogBase {
    public ContextWrapper dialogContextWrapper;
    public boolean dialogInjected = false;

    private void ensureDialogContextWrapper() {
        if (dialogContextWrapper == null) {
            // super.getContext() is HiltFragmentBase's wrapped context, so this wrapper sits on
            // top of that one.
            Context context = super.getContext();
            dialogContextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && dialogContextWrapper == null) {
            return null;
        } else {
            ensureDialogContextWrapper();
            return dialogContextWrapper;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dagger.hilt.android.internal.d.O(
                dialogContextWrapper == null || FragmentComponentManager.findActivity(dialogContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureDialogContextWrapper();
        // Already run by super.onAttach through the override, so the flag makes this call a no-op.
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureDialogContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater from super is already wrapped once by HiltFragmentBase and gets a second
        // wrapper here.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void injectOnce() {
        // The cast below requires this instance to be a ServiceReservationDialogFragment.
        if (!dialogInjected) {
            dialogInjected = true;
            ((ServiceReservationDialogFragment2_GeneratedInjector) generatedComponent()).injectServiceReservationDialogFragment2((ServiceReservationDialogFragment) this);
        }
    }
}
