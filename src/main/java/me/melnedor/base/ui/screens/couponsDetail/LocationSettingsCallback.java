package me.melnedor.base.ui.screens.couponsDetail;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.g;
import com.google.android.gms.tasks.c_2;

/**
 * Handles the location settings check. It only acts when the check fails with status 6.
 */
public class LocationSettingsCallback implements c_2<g> {

    public final CouponDetailPresenter couponController;

    public LocationSettingsCallback(CouponDetailPresenter couponController) {
        this.couponController = couponController;
    }

    @Override
    public void a(com.google.android.gms.tasks.g<g> task) {
        try {
            final g response = task.j(ApiException.class);
        } catch (ApiException e) {
            // 6: the settings can be fixed by showing a resolution dialog
            if (e.mStatus.b == 6) {
                try {
                    // A failure that cannot be resolved fails this cast. The ClassCastException is
                    // caught below, so no dialog is shown.
                    final ResolvableApiException resolvable = (ResolvableApiException) e;
                    // Request code 4 tags the result returned to the host activity. The
                    // presenter's view must be a CouponDetailFragment.
                    resolvable.a(((CouponDetailFragment) couponController.view).getHostActivity(), 4);
                } catch (IntentSender.SendIntentException | ClassCastException sendEx) {
                    //ignore the error.
                }
            }
        }
    }
}
