/*
 * Debounces search typing by rescheduling the fragment's filter task on each text change.
 */
package me.melnedor.base.ui.screens.userTicket.shopBrowser;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    public final ShopBrowserFragment fragment;

    public SearchTextWatcher(ShopBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each change cancels the pending filter and posts it 20 ms later, so three keystrokes within
     * 20 ms run the filter once, after the last.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // cancel previous running, if there was one
        fragment.handler.removeCallbacks(fragment.filterRunnable);

        // set up and start the new one
        fragment.handler.postDelayed(fragment.filterRunnable, 20);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
