/*
 * Click listener for an info dialog button; its only action is dismissing that dialog through
 * DialogHelper.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import me.melnedor.base.utils.DialogHelper;

public class CloseClick implements DialogHelper.DialogClickListener {
    public CloseClick(CouponDetailFragment couponDetailFragment) {

    }

    @Override
    public void onClick() {
        DialogHelper.dismissInfoDialog();
    }
}
