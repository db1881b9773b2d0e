/*
 * Overrides only the permission check, picking the permission by the running Android version.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * An activity recognition task: needs ACTIVITY_RECOGNITION from Android 10 on (the Play services
 * permission before).
 */
public abstract class ActivityRecognitionCheckTask extends GoogleLocationBaseTask {
    public ActivityRecognitionCheckTask(Context context) {
        super(context);
    }

    @Override
    public boolean hasPermission() {
        // Q is API level 29, Android 10.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? "android.permission.ACTIVITY_RECOGNITION" : "com.google.android.gms.permission.ACTIVITY_RECOGNITION";
        // checkCallingOrSelfPermission covers the app's own grant when no IPC call is in progress.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
