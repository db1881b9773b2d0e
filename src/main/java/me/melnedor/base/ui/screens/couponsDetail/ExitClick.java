/*
 * Dismisses the confirm dialog, not the info dialog, then passes the fragment's activity to d.o0.
 * requireActivity throws if the fragment has been detached.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import dagger.hilt.android.internal.d;

import me.melnedor.base.utils.DialogHelper;

public class ExitClick implements DialogHelper.DialogClickListener {
    public final CouponDetailFragment fragment;

    public ExitClick(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        d.o0(fragment.requireActivity());
    }
}
