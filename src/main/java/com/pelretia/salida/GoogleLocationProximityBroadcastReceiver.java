package com.pelretia.salida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

/**
 * Receives the fused location updates (GoogleLocationStartTask) and runs building detection on
 * each, which moves the state machine and reports the location.
 */
public class GoogleLocationProximityBroadcastReceiver extends BroadcastReceiver {
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        if (!LocationResult.hasResult(intent)) {
            return;
        }
        Location location = LocationResult.extractResult(intent).getLastLocation();
        if (location == null) {
            return;
        }
        Logger.d("SLD-GglProximity", "Location received: " + location);
        GoogleLocationManager.getInstance(this.context, false).lastLocation = location;
        BuildingDetector.getInstance(this.context).detectBuildings(location, null,
                new ForegroundProximityListener(this, location));
    }
}
