/*
 * Marker type for the presenter's view, which the presenter casts to ServicesFragment.
 */
package me.melnedor.base.ui.screens.services;

public interface ServicesView {
}
