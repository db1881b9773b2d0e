/*
 * Marker type for the presenter's view, which the presenter casts to ShopDetailsFragment.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

public interface ShopDetailsView {
}
