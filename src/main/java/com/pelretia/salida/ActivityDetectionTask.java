/*
 * Asks Google Play services for activity-recognition updates, delivered as broadcasts to
 * GoogleLocationActivityDetectionBroadcastReceiver, when the overridden onPermissionGranted hook
 * of ActivityRecognitionCheckTask runs. The result of that request arrives on the main thread in
 * onSuccess or onFailure. Each of those, like onPermissionDenied, calls notifyListener and then
 * stores whether activity detection is in use under "use_google_location_activity" in the
 * "salida_prefs" preferences. onResult handles a Status result by logging and notifying only, and
 * leaves that flag as it was.
 */
package com.pelretia.salida;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class ActivityDetectionTask extends ActivityRecognitionCheckTask implements com.google.android.gms.common.api.ResultCallback<Status>,
        com.google.android.gms.tasks.OnSuccessListener<Object>, com.google.android.gms.tasks.OnFailureListener {
    public com.google.android.gms.location.ActivityRecognitionClient activityClient;

    @Override
    public void onPermissionGranted() {
        Logger.d("SLD-GglActivityTask", "Starting activity detection updates");
        com.google.android.gms.location.ActivityRecognitionClient client = this.activityClient;
        SessionManager settings = SessionManager.getInstance(this.context);
        // The interval comes from the activity config in milliseconds and falls back to 30000 when
        // updateInterval is null; the int value is widened to long for the request.
        long activityDetectionInterval = settings.getConfig().location.activity.updateInterval != null ? settings.getConfig().location.activity.updateInterval.intValue() : 30000;
        Intent intent = new Intent(this.context, GoogleLocationActivityDetectionBroadcastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this.context, 0, intent, 33554432);
        // A null client ends the call with a NullPointerException before any request is
        // registered, so no listener is notified on that path.
        if (client == null) {
            throw null;
        }
        com.google.android.gms.tasks.Task task = client.requestActivityUpdates(activityDetectionInterval, pi);
        // Both a success listener and a failure listener are attached, so exactly one of onSuccess
        // or onFailure follows.
        task.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, this);
        task.addOnFailureListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, this);
    }

    @Override
    public void onPermissionDenied() {
        Logger.e("SLD-GglActivityTask", "com.google.android.gms.permission.ACTIVITY_RECOGNITION permission DENIED. Can't start activity detection updates");
        notifyListener();
        // Denial also clears the flag, so a later reader sees activity detection as off.
        this.context.getSharedPreferences("salida_prefs", 0).edit().putBoolean("use_google_location_activity", false).apply();
    }

    @Override
    public void onSuccess(Object aVoid) {
        Logger.d("SLD-GglActivityTask", "Successfully registered activity detection");
        notifyListener();
        this.context.getSharedPreferences("salida_prefs", 0).edit().putBoolean("use_google_location_activity", true).apply();
    }

    @Override
    public void onFailure(Exception e) {
        Logger.i("SLD-GglActivityTask", "Error registering activity detection: " + e.getLocalizedMessage());
        notifyListener();
        this.context.getSharedPreferences("salida_prefs", 0).edit().putBoolean("use_google_location_activity", false).apply();
    }

    @Override
    public void onResult(Status status) {
        if (status.isSuccess()) {
            Logger.d("SLD-GglActivityTask", "Successfully registered activity detection");
        } else {
            Logger.i("SLD-GglActivityTask", "Error registering activity detection: " + status.getStatusMessage());
        }
        notifyListener();
    }

    public ActivityDetectionTask(Context context, com.google.android.gms.location.ActivityRecognitionClient activityClient) {
        super(context);
        this.activityClient = activityClient;
    }
}
