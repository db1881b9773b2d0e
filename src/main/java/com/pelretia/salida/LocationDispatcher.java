/*
 * Holds only the Marker type; the private constructor prevents instances.
 */
package com.pelretia.salida;

/**
 * Dispatch of location updates to building detection.
 */
public final class LocationDispatcher {
    /** A location update to dispatch. */
    public interface Marker {
    }

    private LocationDispatcher() {
    }
}
