/*
 * Stand-in for play-services-maps, whose map never becomes ready under Robolectric (no Google Play
 * services): only what the coupon map calls. It draws nothing and keeps what was added to the map.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_AZURE = 210.0F;
    public static final float HUE_BLUE = 240.0F;

    private BitmapDescriptorFactory() {
    }

    /**
     * Works without initialization here, while the library's factory throws until the maps library
     * is initialized.
     */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0F || hue >= 360.0F) {
            throw new IllegalArgumentException("Hue must be in [0, 360)");
        }
        return new BitmapDescriptor(hue);
    }
}
