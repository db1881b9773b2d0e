package com.pelretia.salida;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

/**
 * Registers for location updates delivered by broadcast. The registration result arrives in b,
 * which finishes the task.
 */
public class GoogleLocationStartTask extends GoogleLocationBaseTask implements com.google.android.gms.common.api.g {
    public final int intervalMs;

    public GoogleLocationStartTask(Context context, int intervalMs, com.google.android.gms.location.d locationClient) {
        super(context);
        this.intervalMs = intervalMs;
    }

    @Override
    public void onPermissionGranted() {


        // Start Google Locations updates through a Broadcast Receiver started when location updates are received
        long locationUpdateFrequencyMs = intervalMs;
        SessionManager sessionManager = SessionManager.getInstance(context);
        // Falls back to 5000 ms when the config gives no proximity interval.
        long proximityUpdateFrequencyMs = sessionManager.getLocationConfigOrDefault().settings.proximity.updateIntervalMs != null ?
                sessionManager.getLocationConfigOrDefault().settings.proximity.updateIntervalMs.intValue() : 5000;
        // The log uses integer division: 90000 ms shows as "1 min", and 5000 ms as "5 sec".
        Logger.debug("SLD-GglLocationTask", "Starting location updates [" + locationUpdateFrequencyMs / 60000L + " min, " + proximityUpdateFrequencyMs / 1000L + " sec]");

        LocationRequest request = new LocationRequest();
        request.j(102);
        request.i(locationUpdateFrequencyMs);
        request.h(proximityUpdateFrequencyMs);

        com.google.android.gms.common.api.b_2 client = com.google.android.gms.location.e.a(context);
        // Updates go to GoogleLocationProximityBroadcastReceiver through this PendingIntent, with
        // request code 0.
        Intent locationBroadcastIntent = new Intent(context, GoogleLocationProximityBroadcastReceiver.class);
        // 33554432 is PendingIntent.FLAG_MUTABLE
        PendingIntent locationBroadcastPendingIntent = PendingIntent.getBroadcast(context, 0, locationBroadcastIntent, 33554432);
        com.google.android.gms.common.api.c_2 apiClient = client.h;
        com.google.android.gms.common.internal.o.a(apiClient.b(new com.google.android.gms.internal.location.m0(apiClient, request, locationBroadcastPendingIntent)));
    }

    @Override
    public void onPermissionDenied() {
        Logger.error("SLD-GglLocationTask", "android.permission.ACCESS_FINE_LOCATION and android.permission.ACCESS_COARSE_LOCATION permission DENIED. Can't start location updates");
        // No registration is attempted, but the task still finishes.
        finish();
    }

    @Override
    public void b(com.google.android.gms.common.api.f result) {
        Status startStatus = (Status) result;
        if (startStatus.h()) {
            Logger.debug("SLD-GglLocationTask", "Successfully registered to locations");
        } else {
            Logger.warn("SLD-GglLocationTask", "Error registering to location: " + startStatus.d);
        }

        // Finishes whether or not registration succeeded. A failure is only logged.
        finish();
    }
}
