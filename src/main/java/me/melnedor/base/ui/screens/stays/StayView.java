/*
 * Marker type for the stay screen; it declares no methods.
 */
package me.melnedor.base.ui.screens.stays;

public interface StayView {
}
