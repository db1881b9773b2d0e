/*
 * On acceptance, asks the LocationHelper built from the presenter's coreWrapper for a location,
 * using the activity of the presenter's view cast to CouponDetailFragment; a rejection does
 * nothing.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import me.melnedor.base.utils.LocationHelper;
import me.melnedor.base.utils.PermissionHelper;

public class PermissionRationaleCallback implements PermissionHelper.ActionCallback {

    public final CouponDetailPresenter couponController;

    public PermissionRationaleCallback(CouponDetailPresenter couponController) {
        this.couponController = couponController;
    }

    @Override
    public void onAccepted() {
        LocationHelper.getInstance(couponController.coreWrapper).requestLocation(((CouponDetailFragment) couponController.view).requireActivity());
    }

    @Override
    public void onRejected() {

    }
}
