/*
 * Declares one void method that receives a ShopsFragment2 instance and returns nothing.
 */
package me.melnedor.base.ui.screens.shops;

public interface ShopsFragment2_GeneratedInjector {
    /**
     * Passes ShopsFragment2, exposing its public rootView and viewHelper to callers.
     */
    void injectShopsFragment2(ShopsFragment2 fragment);
}
