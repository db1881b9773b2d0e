package me.melnedor.base.ui.screens.promotions;

/**
 * Receives a PromotionsFragment once it is ready.
 */
public interface FragmentReadyListener {
    void onFragmentReady(PromotionsFragment fragment);
}
