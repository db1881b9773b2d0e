package me.melnedor.base.ui.screens.promotionsDetail;

/**
 * Callback that receives the fragment once it is ready for use.
 */
public interface FragmentReadyListener {
    void onFragmentReady(PromotionDetailFragment2 detailFragment);
}
