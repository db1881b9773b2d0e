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
        if (!ActivityRecognitionResult.hasResult(intent)) {
            return;
        }
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        Context appContext = context.getApplicationContext();
        LocationUtils.shouldNotifyActivity(GoogleLocationManager.getInstance(appContext, false).lastLocation,
                result.getMostProbableActivity(), appContext, false);
    }
}
