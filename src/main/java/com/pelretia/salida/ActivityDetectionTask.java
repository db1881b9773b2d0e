package com.pelretia.salida;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Registers activity recognition updates sent to GoogleLocationActivityDetectionBroadcastReceiver.
 * Every outcome calls notifyListener.
 */
public class ActivityDetectionTask extends ActivityRecognitionCheckTask implements com.google.android.gms.common.api.g,
        com.google.android.gms.tasks.e, com.google.android.gms.tasks.d {
    public com.google.android.gms.location.b_2 activityClient;

    @Override
    public void onPermissionGranted() {
        Logger.d("SLD-GglActivityTask", "Starting activity detection updates");
        com.google.android.gms.common.api.b_2 client = this.activityClient;
        SessionManager settings = SessionManager.getInstance(this.context);
        // Uses the configured detection interval in ms, or 30000 when none is configured.
        long activityDetectionInterval = settings.getConfig().location.activity.detectionInterval != null ? settings.getConfig().location.activity.detectionInterval.intValue() : 30000;
        Intent intent = new Intent(this.context, GoogleLocationActivityDetectionBroadcastReceiver.class);
        // Request code 0 means every registration reuses the same broadcast target.
        PendingIntent pi = PendingIntent.getBroadcast(this.context, 0, intent, 33554432);
        // A null client throws here, before any request is made.
        if (client == null) {
            throw null;
        }
        com.google.android.gms.internal.location.b0 activityApi = com.google.android.gms.location.a_2.d;
        com.google.android.gms.common.api.c_2 apiClient = client.h;
        if (activityApi == null) {
            throw null;
        }
        com.google.android.gms.tasks.f0 task = (com.google.android.gms.tasks.f0) com.google.android.gms.common.internal.o.a(apiClient.b(new com.google.android.gms.internal.location.c0(apiClient,
                activityDetectionInterval, pi)));
        if (task == null) {
            throw null;
        }
        // Both a success listener and a failure listener are attached, so exactly one of onSuccess
        // or a() follows.
        task.d(com.google.android.gms.tasks.i.a, this);
        task.c(com.google.android.gms.tasks.i.a, this);
    }

    @Override
    public void onPermissionDenied() {
        Logger.e("SLD-GglActivityTask", "com.google.android.gms.permission.ACTIVITY_RECOGNITION permission DENIED. Can't start activity detection updates");
        notifyListener();
        // Denial turns "use_google_location_activity" off, so later checks treat activity
        // detection as unavailable.
        this.context.getSharedPreferences("salida_prefs", 0).edit().putBoolean("use_google_location_activity", false).apply();
    }

    @Override
    public void onSuccess(Object aVoid) {
        Logger.d("SLD-GglActivityTask", "Successfully registered activity detection");
        notifyListener();
        // Only a successful task registration sets the flag to true.
        this.context.getSharedPreferences("salida_prefs", 0).edit().putBoolean("use_google_location_activity", true).apply();
    }

    @Override
    public void a(Exception e) {
        Logger.i("SLD-GglActivityTask", "Error registering activity detection: " + e.getLocalizedMessage());
        notifyListener();
        this.context.getSharedPreferences("salida_prefs", 0).edit().putBoolean("use_google_location_activity", false).apply();
    }

    @Override
    public void b(com.google.android.gms.common.api.f result) {
        Status status = (Status) result;
        if (status.h()) {
            Logger.d("SLD-GglActivityTask", "Successfully registered activity detection");
        } else {
            Logger.i("SLD-GglActivityTask", "Error registering activity detection: " + status.d);
        }
        notifyListener();
    }

    public ActivityDetectionTask(Context context, com.google.android.gms.location.b_2 activityClient) {
        super(context);
        this.activityClient = activityClient;
    }
}
