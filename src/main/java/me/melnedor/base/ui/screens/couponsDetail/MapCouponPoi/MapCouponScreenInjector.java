package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

/**
 * InjectableMapCouponFragment.inject casts the object returned by d() to this type.
 */
public interface MapCouponScreenInjector {


  void inject(MapCouponScreen screen);
}
