/*
 * WebView visual-state callback that, once the requested visual state is ready, sizes the
 * fragment's web view and makes it visible.
 */
package me.melnedor.base.ui.screens.mall;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MallWebViewCallback extends WebView.VisualStateCallback  {

    public final MallFragment fragment;

    public MallWebViewCallback(MallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(long requestId) {
        ConstraintLayout.LayoutParams wParam = (ConstraintLayout.LayoutParams) fragment.webView.getLayoutParams();
        ConstraintLayout.LayoutParams cParam = (ConstraintLayout.LayoutParams) fragment.webContainer.getLayoutParams();
        // Height is fixed at 1800 pixels, and width is copied from the container's layout params,
        // which may hold a match constant rather than a pixel size.
        wParam.height = 1800;
        wParam.width = cParam.width;
        fragment.webView.setLayoutParams(wParam);
        fragment.webView.setVisibility(View.VISIBLE);
    }
}
