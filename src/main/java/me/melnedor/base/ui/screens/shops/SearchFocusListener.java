/*
 * Hides the shop search field and closes the soft keyboard when the field loses focus while it is
 * empty. A field that holds text stays visible.
 */
package me.melnedor.base.ui.screens.shops;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final ShopsFragment owner;

    public SearchFocusListener(ShopsFragment ownerFragment) {
        owner = ownerFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // The field is read from the owner at each focus loss, and a null field is ignored.
            // The keyboard is closed using the field's own window token.
            EditText searchInput = owner.searchInput;
            if (searchInput != null && searchInput.getText().length() == 0) {
                owner.searchInput.setVisibility(View.GONE);
                ((InputMethodManager) owner.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(owner.searchInput.getWindowToken(), 0);
            }
        }
    }
}
