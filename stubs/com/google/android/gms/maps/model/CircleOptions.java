/*
 * Stand-in for play-services-maps, whose map never becomes ready under Robolectric (no Google Play
 * services): only what the coupon map calls. It draws nothing and keeps what was added to the map.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    public CircleOptions center(LatLng point) {
        if (point == null) {
            throw new NullPointerException("center must not be null.");
        }
        return this;
    }

    /**
     * Each setter here discards its value, while the library's CircleOptions stores it for its
     * getters.
     */
    public CircleOptions radius(double meters) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
