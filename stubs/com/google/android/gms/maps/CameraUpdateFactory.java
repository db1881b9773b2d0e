/*
 * Stand-in for play-services-maps, whose map never becomes ready under Robolectric (no Google Play
 * services): only what the coupon map calls. It draws nothing and keeps what was added to the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        if (bounds == null) {
            throw new NullPointerException("bounds must not be null");
        }
        // Needs no prior maps initialization, unlike the library's factory.
        return new CameraUpdate(bounds, width, height, padding);
    }
}
