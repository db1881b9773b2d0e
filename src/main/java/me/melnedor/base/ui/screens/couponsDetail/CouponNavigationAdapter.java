package me.melnedor.base.ui.screens.couponsDetail;

import com.pelretia.salida.Building;

import java.util.List;

import me.melnedor.base.utils.LocationHelper;

/**
 * Holds the presenter and hands it the buildings that the coupon check loaded.
 */
public class CouponNavigationAdapter implements LocationHelper.LocationCallback {
    public final CouponDetailPresenter couponController;

    public CouponNavigationAdapter(CouponDetailPresenter couponController) {
        this.couponController = couponController;
    }

    @Override
    public void onBuildingsLoaded(List<Building> buildings) {
        couponController.setBuildings(buildings);
    }
}
