/*
 * Adds nothing to StateTimestamps; it only gives the state machine's timers their own type.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;

/**
 * The state machine's timers (LocationStateMachine2.locationProvider).
 */
public class AroundTimer extends StateTimestamps {
    public AroundTimer(SharedPreferences preferences) {
        super(preferences);
    }
}
