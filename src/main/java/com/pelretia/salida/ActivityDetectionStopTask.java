/*
 * Stops activity-recognition updates once the parent task's permission check resolves. With
 * permission, it rebuilds the broadcast PendingIntent aimed at
 * GoogleLocationActivityDetectionBroadcastReceiver and asks the client to remove updates for it.
 * The client's completion is turned into a Status and handed to onResult, which logs the outcome
 * and calls finish(). Without permission it logs, reports a SecurityException to the InOutNotifier
 * listener if one is set, and finishes.
 */
package com.pelretia.salida;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class ActivityDetectionStopTask extends ActivityRecognitionCheckTask implements com.google.android.gms.common.api.ResultCallback<Status> {
    public com.google.android.gms.location.ActivityRecognitionClient client;

    public ActivityDetectionStopTask(Context context, com.google.android.gms.location.ActivityRecognitionClient apiClient) {
        super(context);
        this.client = apiClient;
    }

    @Override
    public void onPermissionGranted() {
        // Unregister from activity detection updates
        Logger.debug("SLD-GglActivityTask", "Stopping activity detection updates");

        com.google.android.gms.location.ActivityRecognitionClient client = this.client;
        // Android matches an existing PendingIntent by its intent and request code. This one must
        // therefore target the same receiver with request code 0 as the one used to request
        // updates, or the removal has nothing to match.
        Intent activityIntent = new Intent(context, GoogleLocationActivityDetectionBroadcastReceiver.class);
        // 33554432 is PendingIntent.FLAG_MUTABLE
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, activityIntent, 33554432);
        client.removeActivityUpdates(pendingIntent)
                .addOnCompleteListener(task -> onResult(task.isSuccessful() ? Status.RESULT_SUCCESS : Status.RESULT_INTERNAL_ERROR));
    }

    @Override
    public void onPermissionDenied() {
        Logger.error("SLD-GglActivityTask", "com.google.android.gms.permission.ACTIVITY_RECOGNITION permission DENIED. Can't stop activity detection updates");
        InOutNotifier notifier = InOutNotifier.getInstance();
        Throwable e =  new SecurityException("com.google.android.gms.permission.ACTIVITY_RECOGNITION permission DENIED. Can't stop activity detection updates");
        SalidaEventListener eventListener = notifier.eventListener;
        if (eventListener != null) {
            // The stack trace is emptied before the listener sees the exception, so the reported
            // error carries only its message.
            e.setStackTrace(new StackTraceElement[0]);
            eventListener.onError(e);
        }
        finish();
    }

    @Override
    public void onResult(Status startStatus) {
        if (startStatus.isSuccess()) {
            Logger.debug("SLD-GglActivityTask", "Successfully unregistered activity detection");
        } else {
            Logger.warn("SLD-GglActivityTask", "Error unregistering activity detection: " + startStatus.getStatusMessage());
        }

        finish();

    }
}
