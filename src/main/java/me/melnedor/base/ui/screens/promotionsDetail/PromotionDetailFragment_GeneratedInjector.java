/*
 * Declares one void method that takes a PromotionDetailFragment and gives back no result.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

/**
 * Callback that receives the detail fragment once its data has loaded.
 */
public interface PromotionDetailFragment_GeneratedInjector {
    void injectPromotionDetailFragment(PromotionDetailFragment detailFragment);
}
