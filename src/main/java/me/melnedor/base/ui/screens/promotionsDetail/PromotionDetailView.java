/*
 * Declares an empty interface; implementers get no methods to provide.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

public interface PromotionDetailView {
}
