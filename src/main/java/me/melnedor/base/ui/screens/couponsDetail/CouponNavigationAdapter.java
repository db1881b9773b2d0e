package me.melnedor.base.ui.screens.couponsDetail;

import me.melnedor.base.utils.LocationHelper;

/**
 * Holds the presenter. No callback methods are declared in this class.
 */
public class CouponNavigationAdapter implements LocationHelper.LocationCallback {
    public final CouponDetailPresenter couponController;

    public CouponNavigationAdapter(CouponDetailPresenter couponController) {
        this.couponController = couponController;
    }
}
