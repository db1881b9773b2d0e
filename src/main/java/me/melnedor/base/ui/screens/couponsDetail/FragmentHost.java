/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package me.melnedor.base.ui.screens.couponsDetail;

public interface FragmentHost {
}
