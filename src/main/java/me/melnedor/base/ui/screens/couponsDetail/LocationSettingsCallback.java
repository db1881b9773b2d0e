/*
 * Receives the result of the location-settings check that LocationSettingsClick starts. If the
 * check fails with status 6, it opens the resolution dialog on the activity of the presenter's
 * view.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationSettingsCallback implements OnCompleteListener<LocationSettingsResponse> {

    public final CouponDetailPresenter couponController;

    public LocationSettingsCallback(CouponDetailPresenter couponController) {
        this.couponController = couponController;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        try {
            // A successful check needs no action; the result is read only so that a failure
            // surfaces as an ApiException. A failure with any other status code ends here with
            // nothing shown.
            final LocationSettingsResponse response = task.getResult(ApiException.class);
        } catch (ApiException e) {
            // 6: the settings can be fixed by showing a resolution dialog
            if (e.getStatusCode() == 6) {
                try {
                    final ResolvableApiException resolvable = (ResolvableApiException) e;
                    // The result of the resolution dialog comes back to the activity with request
                    // code 4; a view that is not a CouponDetailFragment fails the cast and is
                    // caught below.
                    resolvable.startResolutionForResult(((CouponDetailFragment) couponController.view).requireActivity(), 4);
                } catch (IntentSender.SendIntentException | ClassCastException sendEx) {
                    //ignore the error.
                }
            }
        }
    }
}
