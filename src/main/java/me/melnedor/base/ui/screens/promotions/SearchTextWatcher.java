/*
 * Turns typing into delayed filter runs on the fragment's main-thread handler.
 */
package me.melnedor.base.ui.screens.promotions;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final PromotionsFragment fragment;

    public SearchTextWatcher(PromotionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removing the pending run first means that keystrokes arriving within 20 ms of each other
        // trigger a single filter pass for the latest text instead of one pass per key.
        fragment.handler.removeCallbacks(fragment.filterRunnable);
        fragment.handler.postDelayed(fragment.filterRunnable, 20);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
