/*
 * Single-method interface through which a component injects members into a MapCouponFragment
 * instance.
 */
package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

/**
 * HiltFragmentBase.inject casts the object returned by generatedComponent() to this type.
 */
public interface MapCouponFragment_GeneratedInjector {

  void injectMapCouponFragment(MapCouponFragment fragment);
}
