/*
 * Dismisses the info dialog, then calls d.o0 with the host activity of the stored fragment.
 * requireActivity throws if the fragment is no longer attached when the button is clicked.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import dagger.hilt.android.internal.d;

import me.melnedor.base.utils.DialogHelper;

public class DialogDismissClick implements DialogHelper.DialogClickListener {
    public final CouponDetailFragment fragment;

    public DialogDismissClick(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissInfoDialog();
        d.o0(fragment.requireActivity());
    }
}
