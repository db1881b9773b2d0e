package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

/**
 * HiltFragmentBase.inject casts the object returned by d() to this type.
 */
public interface MapCouponFragmentInjector {

  void inject(MapCouponFragment fragment);
}
