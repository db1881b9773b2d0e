/*
 * Debounces search typing. Each text change removes any pending searchRunnable from the fragment's
 * main-thread handler and posts it again 20 ms later, so edits that arrive within 20 ms of each
 * other lead to one filter run, after the last edit.
 */
package me.melnedor.base.ui.screens.shops;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {

    public final ShopsFragment owner;

    public SearchTextWatcher(ShopsFragment ownerFragment) {
        owner = ownerFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.handler.removeCallbacks(owner.searchRunnable);
        owner.handler.postDelayed(owner.searchRunnable, 20);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


}
