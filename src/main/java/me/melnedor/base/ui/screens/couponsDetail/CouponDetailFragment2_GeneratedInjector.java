/*
 * Single-method contract that lets the component inject a CouponDetailFragment2 without the
 * fragment knowing the component's concrete type.
 */
package me.melnedor.base.ui.screens.couponsDetail;

/**
 * The component from generatedComponent() must implement this for the cast in
 * InjectableCouponFragment to succeed.
 */
public interface CouponDetailFragment2_GeneratedInjector {
    void injectCouponDetailFragment2(CouponDetailFragment2 fragment);
}
