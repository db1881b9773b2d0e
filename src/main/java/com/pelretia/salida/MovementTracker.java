/*
 * Decides whether the user is moving from the last recognised activity kept by LastActivityStore.
 */
package com.pelretia.salida;

import android.content.Context;

import com.google.android.gms.location.DetectedActivity;

/**
 * Whether the user moves, from the last activity recognised.
 */
public class MovementTracker {
    public static MovementTracker instance;
    public final Context context;

    public MovementTracker(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized, and it keeps whatever context the first call passes.
     */
    public static MovementTracker getInstance(Context context) {
        if (instance == null) {
            instance = new MovementTracker(context);
        }
        return instance;
    }

    public boolean isMoving() {
        int activity = LastActivityStore.getInstance(context).getLastActivity();
        // Every activity except these three counts as moving: WALKING or IN_VEHICLE gives true,
        // STILL gives false.
        return activity != DetectedActivity.STILL && activity != DetectedActivity.UNKNOWN
                && activity != DetectedActivity.TILTING;
    }
}
