/*
 * Adds the near and tracking timers to the cached one; every field, like the parent's, uses 0 to
 * mean not loaded yet.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;

/**
 * The in-memory copies of the state timers (0 = not read from preferences yet).
 */
public class StateTimestamps extends StatePreferences {
    public long nearFirstInTime;
    public long nearFirstOutTime;
    public long trackingFirstOutTime;
    public long trackingFirstNewBuildingTime;

    public StateTimestamps(SharedPreferences preferences) {
        super(preferences);
    }
}
