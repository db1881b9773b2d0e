/*
 * Single-method contract that lets the component inject a CouponDetailFragment without the
 * fragment knowing the component's concrete type.
 */
package me.melnedor.base.ui.screens.couponsDetail;

/**
 * The component from generatedComponent() must implement this for the cast in InjectableFragment
 * to succeed.
 */
public interface CouponDetailFragment_GeneratedInjector {
    void injectCouponDetailFragment(CouponDetailFragment fragment);
}
