package me.melnedor.base.ui.screens.promotions;

/**
 * Marker for views that display promotional content and are driven by
 * {@link PromotionsPresenter}.
 */
public interface PromotionsView {

}
