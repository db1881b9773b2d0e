/*
 * Pairs the state machine's preferences with an in-memory copy of the AROUND timer, so the
 * preferences needn't be read each time.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;

/**
 * The preferences where the state machine keeps its timers, with the first-out time of the
 * AROUND state cached in memory (0 = not read yet).
 */
public class StatePreferences {
    public final SharedPreferences preferences;
    public long aroundFirstOutTime;

    public StatePreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
