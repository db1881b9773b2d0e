/*
 * Dialog button listener that dismisses the currently shown confirm dialog and then passes the
 * fragment's activity to a helper call.
 */
package me.melnedor.base.ui.screens.home;

import dagger.hilt.android.internal.d;

import me.melnedor.base.utils.DialogHelper;

/**
 *
 * Click listener for a confirm dialog; dismisses the dialog first.
 *
 */
public class SessionCloseListener implements DialogHelper.DialogClickListener{

    public final HomeFragment fragment;

    public SessionCloseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the button is pressed.
        d.o0(fragment.requireActivity());
    }
}
