/*
 * Single-method contract whose method takes a ShopsFragment and returns nothing.
 */
package me.melnedor.base.ui.screens.shops;

public interface ShopsFragment_GeneratedInjector {
    /**
     * Hands over the ShopsFragment itself; no Commerce item is passed here.
     */
    void injectShopsFragment(ShopsFragment fragment);
}
