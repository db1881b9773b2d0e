/*
 * Registers for fused location updates once the parent task's permission check passes, with each
 * update delivered by broadcast to GoogleLocationProximityBroadcastReceiver. The request interval
 * comes from the constructor, and the fastest interval comes from the session config, falling back
 * to 5000 ms. The completion is turned into a Status for onResult, which logs and calls finish().
 * A denied permission logs and finishes without reporting an error to any listener.
 */
package com.pelretia.salida;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

public class GoogleLocationStartTask extends GoogleLocationBaseTask implements com.google.android.gms.common.api.ResultCallback<Status> {
    public final int intervalMs;

    public GoogleLocationStartTask(Context context, int intervalMs, com.google.android.gms.location.FusedLocationProviderClient locationClient) {
        super(context);
        this.intervalMs = intervalMs;
    }

    @Override
    public void onPermissionGranted() {


        // Start Google Locations updates through a Broadcast Receiver started when location updates are received
        long locationUpdateFrequencyMs = intervalMs;
        SessionManager sessionManager = SessionManager.getInstance(context);
        // A null minProcessInterval falls back to 5000 ms; a set value is narrowed through
        // intValue() and then widened to long.
        long proximityUpdateFrequencyMs = sessionManager.getConfig().location.proximity.minProcessInterval != null ?
                sessionManager.getConfig().location.proximity.minProcessInterval.intValue() : 5000;
        // Integer division truncates the logged figures: an interval of 90000 ms logs as 1 min,
        // and 5000 ms logs as 5 sec.
        Logger.debug("SLD-GglLocationTask", "Starting location updates [" + locationUpdateFrequencyMs / 60000L + " min, " + proximityUpdateFrequencyMs / 1000L + " sec]");

        LocationRequest request = LocationRequest.create();
        request.setPriority(102);
        request.setInterval(locationUpdateFrequencyMs);
        request.setFastestInterval(proximityUpdateFrequencyMs);

        com.google.android.gms.location.FusedLocationProviderClient client = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context);
        Intent locationBroadcastIntent = new Intent(context, GoogleLocationProximityBroadcastReceiver.class);
        // 33554432 is PendingIntent.FLAG_MUTABLE
        PendingIntent locationBroadcastPendingIntent = PendingIntent.getBroadcast(context, 0, locationBroadcastIntent, 33554432);
        // Success or failure of the registration task is mapped to RESULT_SUCCESS or
        // RESULT_INTERNAL_ERROR, and the failure's own message is not carried over.
        client.requestLocationUpdates(request, locationBroadcastPendingIntent)
                .addOnCompleteListener(task -> onResult(task.isSuccessful() ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR));
    }

    @Override
    public void onPermissionDenied() {
        Logger.error("SLD-GglLocationTask", "android.permission.ACCESS_FINE_LOCATION and android.permission.ACCESS_COARSE_LOCATION permission DENIED. Can't start location updates");
        finish();
    }

    @Override
    public void onResult(Status startStatus) {
        if (startStatus.isSuccess()) {
            Logger.debug("SLD-GglLocationTask", "Successfully registered to locations");
        } else {
            Logger.warn("SLD-GglLocationTask", "Error registering to location: " + startStatus.getStatusMessage());
        }

        finish();
    }
}
