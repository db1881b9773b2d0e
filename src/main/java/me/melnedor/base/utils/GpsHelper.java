/*
 * Keeps one fused-location client for the whole process, built from the application context so it
 * holds no activity. shouldEnableGps asks the location manager afresh on each call, and
 * requestEnableGps sends the user to the system settings. startUpdates registers the one shared
 * callback object, so every start uses the same listener.
 */
package me.melnedor.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * The coupon screen's GPS switch: tells whether the GPS provider is off, opens the system's
 * location settings, and starts position updates so a fix is at hand once it is on.
 */
public class GpsHelper {

    /**
     * Created by the first getInstance and never replaced or cleared afterwards.
     */
    private static GpsHelper instance;

    private final FusedLocationProviderClient client;
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult result) {
            // The updates only keep the fused provider's fix fresh; the coupon screens read the position
            // from the presence SDK's instance (CoreWrapper.getLastLocation).
        }
    };

    private GpsHelper(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
    }

    /**
     * The first call fixes the instance: context is used if given, otherwise the activity. Later
     * calls return that instance whatever they pass. If both are null on the first call, the
     * constructor throws a NullPointerException.
     */
    public static synchronized GpsHelper getInstance(Activity activity, Context context) {
        if (instance == null) {
            instance = new GpsHelper(context != null ? context : activity);
        }
        return instance;
    }

    public boolean shouldEnableGps(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location being on does not change the
        // answer.
        return !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void requestEnableGps(Activity activity, Context context) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @SuppressLint("MissingPermission")
    public void startUpdates() {
        // Asks for a fix every 30 s (30000 ms), but accepts fixes as often as every 5 s when they
        // are available sooner.
        LocationRequest request = LocationRequest.create().setPriority(100).setInterval(30000L).setFastestInterval(5000L);
        try {
            // Updates are delivered on the main looper, so startUpdates may be called from any
            // thread. Registering the same callback again replaces its earlier request.
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without the location permission there are no updates; the coupon check asks for it.
        }
    }
}
