package me.melnedor.base.ui.screens.couponsDetail;

/**
 * The component from d() must implement this for the cast in InjectableCouponFragment to succeed.
 */
public interface DialogInjector {
    void injectDialog(CouponDialogFragment fragment);
}
