/*
 * Subclasses put their work in the two permission callbacks, and the queue calls execute, which
 * goes through the same check as run2.
 */
package com.pelretia.salida;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A location task: runs at once when the app may read the location, else reports the denial.
 * finish() tells the queue it is done.
 */
public abstract class GoogleLocationBaseTask extends BaseContextListener {
    public GoogleLocationBaseTask(Context context) {
        super(context);
    }

    public abstract void onPermissionGranted();

    public abstract void onPermissionDenied();

    /**
     * Fine or coarse permission alone is enough; checkCallingOrSelfPermission also counts a
     * permission the app itself holds.
     */
    public boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void run2() {
        try {
            // Exactly one of the two callbacks runs per call.
            if (hasPermission()) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
        } catch (RuntimeException e) {
            Logger.log(Logger.LogLevel.LogPriority.W, "SLD-GglTask", "Task failed", e);
            // On a RuntimeException the task still calls finish, so the queue is not left waiting.
            // On the normal paths finish is not called here, and the callbacks must lead to it.
            finish();
        }
    }

    @Override
    public void execute() {
        // Queued execution and a direct run2 call take the same path.
        run2();
    }

    public void finish() {
        notifyListener();
    }
}
