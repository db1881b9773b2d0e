/*
 * Handles the location permission result for a CouponDetailFragment. On acceptance, it asks the
 * LocationHelper built from the fragment's coreWrapper for a location. On rejection, it shows a
 * confirm dialog whose two buttons are ExitConfirmClick and LocationSettingsClick.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.LocationHelper;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class GpsPermissionCallback implements PermissionHelper.ActionCallback {
    public final CouponDetailFragment fragment;

    public GpsPermissionCallback(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccepted() {
        LocationHelper.getInstance(fragment.coreWrapper).requestLocation(fragment.requireActivity());
    }

    @Override
    public void onRejected() {
        // The message is redeem_access_gps formatted with app_name. getContext() is read three
        // times without a null check, so the fragment must be attached when the rejection arrives.
        DialogHelper.showConfirmDialogWithOptions(
                fragment.getContext(),
                fragment.getContext().getResources().getString(R.string.redeem_access_gps,
                        fragment.getContext().getResources().getString(com.karumi.dexter.R.string.app_name)),
                true,
                fragment.getString(R.string.session_close_confirmation_no),
                fragment.getString(R.string.session_close_confirmation_yes),
                new ExitConfirmClick(fragment),
                new LocationSettingsClick(fragment));
    }
}
