/*
 * Checks the session first, then takes the most probable activity and passes it, with the last
 * known location, to LocationUtils.shouldNotifyActivity.
 */
package com.pelretia.salida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Receives the activity updates (ActivityDetectionTask); a relevant, repeated new activity
 * changes the location requests (LocationUtils.shouldNotifyActivity).
 */
public class GoogleLocationActivityDetectionBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        if (SessionManager.getInstance(appContext).userId == null) {
            // The session was closed: unregister
            new ActivityDetectionStopTask(appContext, com.google.android.gms.location.ActivityRecognition.getClient(appContext)).run2();
            return;
        }
        // Intents that carry no activity data are ignored.
        if (!ActivityRecognitionResult.hasResult(intent)) {
            return;
        }
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        // Passes the last fused location, which may be null, only the most probable activity and
        // false; LocationUtils decides whether to act.
        LocationUtils.shouldNotifyActivity(GoogleLocationManager.getInstance(appContext, false).lastLocation,
                result.getMostProbableActivity(), appContext, false);
    }
}
