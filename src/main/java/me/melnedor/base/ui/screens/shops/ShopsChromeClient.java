/*
 * A WebChromeClient with default behaviour; its constructor does not keep the fragment passed in.
 */
package me.melnedor.base.ui.screens.shops;

import android.webkit.WebChromeClient;

public class ShopsChromeClient extends WebChromeClient {

    public ShopsChromeClient(ShopsFragment fragment) {
    }

}
