/*
 * A subscriber that, on completion, logs the location-permission flag it was given together with
 * the accuracy of the enabled location providers.
 */
package com.pelretia.salida;

import android.content.Context;

public class LocationStatusSubscriber extends CompletionSubscriber {

    public final boolean locationPermission;
    public final Context context;

    public LocationStatusSubscriber(boolean locationPermission, Context context) {
        this.locationPermission = locationPermission;
        this.context = context;
    }

    @Override public void onCompleted() {
        // Providers are read when onCompleted runs, not when the subscriber is created.
        Logger.info("SLD-Iface", "LocationPermission: " + locationPermission +
                " and  locationProvidersAccuracy:" +
                LocationUtils.getProvidersAccuracy(LocationUtils.getEnabledProviders(context))
                             .toString());
    }
}
