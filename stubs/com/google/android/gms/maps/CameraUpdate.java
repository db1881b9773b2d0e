/*
 * Stand-in for play-services-maps, whose map never becomes ready under Robolectric (no Google Play
 * services): only what the coupon map calls. It draws nothing and keeps what was added to the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move that frames the given bounds in a width x height view, padding kept from the edges. */
public final class CameraUpdate {
    /**
     * Readable fields here; the library's CameraUpdate exposes none of these.
     */
    public final LatLngBounds bounds;
    public final int width;
    public final int height;
    public final int padding;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
