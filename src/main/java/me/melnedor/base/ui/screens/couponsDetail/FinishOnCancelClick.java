/*
 * Closes the info dialog, then hands the activity of the fragment kept from the constructor to
 * d.o0. The fragment must still be attached for requireActivity to succeed.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import dagger.hilt.android.internal.d;

import me.melnedor.base.utils.DialogHelper;

public class FinishOnCancelClick implements DialogHelper.DialogClickListener {
    public final CouponDetailFragment fragment;

    public FinishOnCancelClick(CouponDetailFragment couponDetailFragment) {
        this.fragment = couponDetailFragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissInfoDialog();
        d.o0(this.fragment.requireActivity());
    }
}
