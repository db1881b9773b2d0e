/*
 * Dismisses the info dialog, then asks PermissionHelper for location permission with the
 * permission_location_text rationale. A PermissionRationaleCallback requests a location if the
 * permission is accepted.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.PermissionHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class LocationPermissionClick implements DialogHelper.DialogClickListener {
    public final CouponDetailFragment fragment;

    public LocationPermissionClick(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissInfoDialog();
        CouponDetailPresenter presenter = fragment.presenter;
        new PermissionHelper().requestLocationPermissions(
                ((CouponDetailFragment) presenter.view).requireActivity(),
                presenter.context,
                R.string.permission_location_text,
                new PermissionRationaleCallback(presenter));
    }
}
