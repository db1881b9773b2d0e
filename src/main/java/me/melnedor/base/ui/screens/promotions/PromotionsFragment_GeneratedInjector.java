/*
 * Single-method contract that takes a PromotionsFragment and returns nothing.
 */
package me.melnedor.base.ui.screens.promotions;

/**
 * Receives a PromotionsFragment once it is ready.
 */
public interface PromotionsFragment_GeneratedInjector {
    void injectPromotionsFragment(PromotionsFragment fragment);
}
