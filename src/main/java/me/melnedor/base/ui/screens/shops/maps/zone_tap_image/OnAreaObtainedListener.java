/*
 * Marker interface, with no methods, for receivers of tap-resolved zone codes.
 */
package me.melnedor.base.ui.screens.shops.maps.zone_tap_image;

public interface OnAreaObtainedListener {
}
