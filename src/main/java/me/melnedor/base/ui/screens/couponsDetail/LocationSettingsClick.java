package me.melnedor.base.ui.screens.couponsDetail;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.e;
import com.google.android.gms.location.f;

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
        // The dialog is closed even when the presenter check below then throws.
        DialogHelper.dismissConfirmDialog();
        CouponDetailPresenter couponController = fragment.presenter;
        if (couponController == null) {
            // A missing presenter fails with a NullPointerException.
            throw null;
        }
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.j(100);
        locationRequest.i(30000L);
        locationRequest.h(5000L);

        List<LocationRequest> requests = new ArrayList<>();
        requests.add(locationRequest);
        // Checks a single request. The outcome, including any resolvable failure, goes to
        // LocationSettingsCallback.
        e.b(couponController.context).c(new f(requests, true, false, null)).b(new LocationSettingsCallback(couponController));
    }
}
