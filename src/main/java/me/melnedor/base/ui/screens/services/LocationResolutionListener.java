/*
 * Completion handler for the location settings check started by GpsSettingsClickListener. A
 * successful result is read and not used. On an ApiException with status RESOLUTION_REQUIRED, it
 * starts the system resolution flow from the fragment's activity with request code 4. Any other
 * status, and any failure to start the resolution, ends without further action.
 */
package me.melnedor.base.ui.screens.services;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationResolutionListener implements OnCompleteListener<LocationSettingsResponse> {
    public final ServicesFragment fragment;

    public LocationResolutionListener(ServicesFragment servicesFragment) {
        this.fragment = servicesFragment;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> completedTask) {
        try {
            LocationSettingsResponse locationSettingsResponse = completedTask.getResult(ApiException.class);
        } catch (ApiException exception) {
            int statusCode = exception.getStatusCode();

            if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    ((ResolvableApiException) exception).startResolutionForResult(fragment.getActivity(), 4);
                } catch (IntentSender.SendIntentException | ClassCastException ignored) { }
            }
        }
    }
}
