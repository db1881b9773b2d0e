/*
 * Marker interface with no methods; the presenter casts its view anyway.
 */
package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

public interface MapCouponView {

}
