/*
 * Single-method interface through which a component injects members into a MapCouponFragment2
 * screen.
 */
package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

/**
 * InjectableMapCouponFragment.inject casts the object returned by generatedComponent() to this
 * type.
 */
public interface MapCouponFragment2_GeneratedInjector {


  void injectMapCouponFragment2(MapCouponFragment2 screen);
}
