/*
 * Stand-in for play-services-maps, whose map never becomes ready under Robolectric (no Google Play
 * services): only what the coupon map calls. It draws nothing and keeps what was added to the map.
 */
package com.google.android.gms.maps.model;

public final class Circle {
    /**
     * Keeps none of its options, unlike the library's Circle.
     */
    public Circle(CircleOptions options) {
    }
}
