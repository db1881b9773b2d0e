/*
 * Handles the OK button of the enable-location prompt. It first closes the confirm dialog, then
 * acts on two flags fixed at construction. When the device GPS provider is off, it asks the
 * location settings client to check a location request and leaves the outcome to
 * LocationResolutionListener. When the app's own location switch is off, it turns that switch on
 * through AppTypefaces.enableLocation.
 */
package me.melnedor.base.ui.screens.services;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.DialogHelper;

public class GpsSettingsClickListener implements DialogHelper.DialogClickListener {
    public final ServicesFragment fragment;
    public final boolean gpsDisabled;
    public final boolean appLocationDisabled;

    public GpsSettingsClickListener(
            ServicesFragment servicesFragment,
            boolean servicesLocationDisabled,
            boolean appLocationDisabled) {

        this.fragment = servicesFragment;
        this.gpsDisabled = servicesLocationDisabled;
        this.appLocationDisabled = appLocationDisabled;
    }

    @Override
    public void onClick() {
        DialogHelper.dismissConfirmDialog();
        if (gpsDisabled) {
            if (fragment == null) throw null;
            // The request asks for updates every 30000 ms (30 s) and accepts them as often as
            // every 5000 ms (5 s).
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(100);
            locationRequest.setInterval(30000);
            locationRequest.setFastestInterval(5000);
            ArrayList<LocationRequest> arrayList = new ArrayList<>();
            arrayList.add(locationRequest);
            LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).setAlwaysShow(true).build();
            LocationServices.getSettingsClient(fragment.getContext())
                    .checkLocationSettings(locationSettingsRequest)
                    .addOnCompleteListener(new LocationResolutionListener(fragment));
        }
        // This check is independent of the GPS branch, so with both flags true the settings check
        // and the app-level switch both run on one click.
        if (appLocationDisabled) {
            AppTypefaces.enableLocation(fragment.getContext(), true);
        }

    }
}
