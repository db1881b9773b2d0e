package me.melnedor.base.ui.screens.promotions;

/**
 * Visitor that operates on a PromotionsFragment2 instance.
 */
public interface FragmentVisitor {
	public abstract void visit(PromotionsFragment2 fragment);
}
