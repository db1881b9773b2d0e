/*
 * A WebViewClient with default behaviour; its constructor ignores the fragment it is given.
 */
package me.melnedor.base.ui.screens.shops;

import android.webkit.WebViewClient;

public class ShopsWebViewClient extends WebViewClient {

    public ShopsWebViewClient(ShopsFragment fragment) {
    }
}
