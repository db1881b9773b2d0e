package me.melnedor.base.ui.screens.shops;

public interface ShopsFragmentCallback {
    /**
     * Passes ShopsFragment2, exposing its public rootView and viewHelper to callers.
     */
    void onFragmentReady(ShopsFragment2 fragment);
}
