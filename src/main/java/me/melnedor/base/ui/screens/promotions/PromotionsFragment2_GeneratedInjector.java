/*
 * Declares one void method taking a PromotionsFragment2; the explicit public abstract changes
 * nothing.
 */
package me.melnedor.base.ui.screens.promotions;

/**
 * Visitor that operates on a PromotionsFragment2 instance.
 */
public interface PromotionsFragment2_GeneratedInjector {
	public abstract void injectPromotionsFragment2(PromotionsFragment2 fragment);
}
