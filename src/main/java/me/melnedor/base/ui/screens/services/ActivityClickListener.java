/*
 * Confirm-dialog click handler: it closes the confirm dialog held by DialogHelper, then passes the
 * host activity of the given fragment to d.o0.
 */
package me.melnedor.base.ui.screens.services;

import dagger.hilt.android.internal.d;

import me.melnedor.base.utils.DialogHelper;

public class ActivityClickListener implements DialogHelper.DialogClickListener {
    public final ServicesFragment fragment;

    public ActivityClickListener(ServicesFragment servicesFragment) {
        this.fragment = servicesFragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        d.o0(this.fragment.getActivity());
    }
}
