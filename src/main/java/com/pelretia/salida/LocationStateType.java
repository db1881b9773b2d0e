/*
 * The six states the machine reports through getType, from OUTSIDE to the two tracking variants.
 */
package com.pelretia.salida;

/**
 * The states of the location state machine, in the order LocationUtils.createProviderRequest
 * builds them: OUTSIDE, AROUND, NEAR, BREAK (InsideState), TRACKING_FOREGROUND (TrackingState),
 * TRACKING (TrackingStateHandler).
 */
public enum LocationStateType {
    OUTSIDE, AROUND, NEAR, BREAK, TRACKING_FOREGROUND, TRACKING
}
