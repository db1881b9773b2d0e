/*
 * Click listener whose single action is dismissing the info dialog shown through DialogHelper.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import me.melnedor.base.utils.DialogHelper;

public class DismissClick implements DialogHelper.DialogClickListener {
    public DismissClick(CouponDetailFragment couponDetailFragment) {
    }

    @Override
    public void onClick() {
        DialogHelper.dismissInfoDialog();
    }
}
