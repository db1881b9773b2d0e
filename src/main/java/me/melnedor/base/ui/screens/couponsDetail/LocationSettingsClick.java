/*
 * On a click, closes the confirm dialog, builds one location request and asks the settings client
 * whether the device settings satisfy it. The answer goes to LocationSettingsCallback, which may
 * show a resolution dialog.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.utils.DialogHelper;

public class LocationSettingsClick implements DialogHelper.DialogClickListener {
    public final CouponDetailFragment fragment;

    public LocationSettingsClick(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        CouponDetailPresenter couponController = fragment.presenter;
        // Without a presenter the click ends in a NullPointerException, after the dialog has
        // already been dismissed.
        if (couponController == null) {
            throw null;
        }
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(100);
        // Both intervals are in milliseconds: updates every 30 s, and never more often than every
        // 5 s.
        locationRequest.setInterval(30000L);
        locationRequest.setFastestInterval(5000L);

        List<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        // The settings client is built from the presenter's context, and the single request is
        // wrapped with setAlwaysShow(true) before the check.
        LocationServices.getSettingsClient(couponController.context).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build()).addOnCompleteListener(new LocationSettingsCallback(couponController));
    }
}
