/*
 * For each broadcast it takes the newest fix, stores it on GoogleLocationManager and saves it for
 * external upload when the config allows. It then starts building detection with a
 * ForegroundProximityListener, which gets the result. A closed session (no userId) instead removes
 * the updates and stops.
 */
package com.pelretia.salida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

/**
 * Receives the fused location updates (GoogleLocationStartTask) and runs building detection on
 * each, which moves the state machine and reports the location. After the session is closed it
 * unregisters the updates instead.
 */
public class GoogleLocationProximityBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set on each broadcast to the application context, which saveExternalLocation reads.
     */
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        if (SessionManager.getInstance(this.context).userId == null) {
            // The session was closed: these updates are no longer wanted
            com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this.context)
                    .removeLocationUpdates(android.app.PendingIntent.getBroadcast(this.context, 0,
                            new Intent(this.context, GoogleLocationProximityBroadcastReceiver.class), 33554432));
            return;
        }
        // Broadcasts without location data are ignored.
        if (!LocationResult.hasResult(intent)) {
            return;
        }
        // Only the newest location of the result is used.
        Location location = LocationResult.extractResult(intent).getLastLocation();
        if (location == null) {
            return;
        }
        Logger.d("SLD-GglProximity", "Location received: " + location);
        // Stored on the manager without queuing a task, so the activity receiver sees this fix as
        // the last location.
        GoogleLocationManager.getInstance(this.context, false).lastLocation = location;
        // The external save runs before detection and does not depend on its result.
        saveExternalLocation(location);
        BuildingDetector.getInstance(this.context).detectBuildings(location, null,
                new ForegroundProximityListener(this, location));
    }

    /**
     * When the config turns external locations on, keeps the location for upload, at most once
     * per the config's save interval (one minute by default).
     */
    public void saveExternalLocation(Location location) {
        RemoteConfig.ExternalLocationConfig config = SessionManager.getInstance(context).getConfig().externalLocation;
        // A missing config or a missing active flag counts as off.
        if (config == null || config.active == null || !config.active) {
            return;
        }
        // In milliseconds. With the default 60000, a location 30 seconds after the last save is
        // skipped; with nothing saved yet, last is 0 and the location is kept.
        int interval = config.saveMinInterval != null ? config.saveMinInterval : 60000;
        long last = SalidaPrefs.getPreferences(context).getLong("last_external_location_saved", 0L);
        if (System.currentTimeMillis() - last < interval) {
            return;
        }
        // Created lazily here, so the subscriber below always finds LocationHolder.instance.
        if (LocationHolder.instance == null) {
            LocationHolder.instance = new LocationHolder(context);
        }
        WifiNetworkSample sample = new WifiNetworkSample();
        sample.verb = location.getProvider();
        // The sample records the fix time from the location, not the time the broadcast arrived.
        sample.datetime = new java.util.Date(location.getTime());
        sample.latitude = String.valueOf(location.getLatitude());
        sample.longitude = String.valueOf(location.getLongitude());
        // The accuracy in meters becomes the radius.
        sample.radius = location.getAccuracy();
        // SaveOnSubscribe writes the sample inside an ObservableTask, and the subscriber gets the
        // holder's uploader, the context and the same sample.
        new ObservableTask() {
            @Override
            public rx.Observable createObservable() {
                return rx.Observable.create(new SaveOnSubscribe(sample));
            }
        }.subscribe(new ExternalLocationSaveSubscriber(LocationHolder.instance.component.uploader, context, sample));
    }
}
