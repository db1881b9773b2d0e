/*
 * Hides the search field and the soft keyboard when the field loses focus while it is empty; if
 * the field holds text, it stays visible.
 */
package me.melnedor.base.ui.screens.promotions;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SearchFocusListener implements View.OnFocusChangeListener {
    public final PromotionsFragment fragment;

    public SearchFocusListener(PromotionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A null searchInput makes the listener do nothing.
        if (!hasFocus && fragment.searchInput != null && fragment.searchInput.getText().length() == 0) {
            fragment.searchInput.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), 0);
        }
    }
}
