/*
 * Marker interface for the mall screen's view with no methods; MallPresenter casts it to
 * MallFragment.
 */
package me.melnedor.base.ui.screens.mall;

public interface MallView {
}
