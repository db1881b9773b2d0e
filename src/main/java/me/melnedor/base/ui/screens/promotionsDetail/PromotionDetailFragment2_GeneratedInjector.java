/*
 * Declares one void method whose sole parameter is a PromotionDetailFragment2.
 */
package me.melnedor.base.ui.screens.promotionsDetail;

/**
 * Callback that receives the fragment once it is ready for use.
 */
public interface PromotionDetailFragment2_GeneratedInjector {
    void injectPromotionDetailFragment2(PromotionDetailFragment2 detailFragment);
}
