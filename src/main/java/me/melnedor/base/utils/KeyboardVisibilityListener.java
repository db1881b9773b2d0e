/*
 * Global layout listener that estimates whether the soft keyboard is open. It compares the visible
 * window frame with the root view height on every layout pass. When the estimate changes, it
 * stores the new state on the date picker and, on close, takes focus away from the picker's input
 * field.
 */
package me.melnedor.base.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LazyDatePicker picker;
    public final View view;
    public final LazyDatePicker.KeyboardVisibilityCallback listener;

    public KeyboardVisibilityListener(LazyDatePicker picker, View view, LazyDatePicker.KeyboardVisibilityCallback listener) {
        this.picker = picker;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();

        // The keyboard counts as open when it covers more than 15% of the screen
        int keypadHeight = screenHeight - r.bottom;
        // For a 2000 px root view with a visible bottom of 1400, 600 > 300, so the keyboard counts
        // as open.
        boolean isOpen = keypadHeight > screenHeight * 0.15;

        // The callback must be a KeyboardVisibilityHandler or this cast throws; its outer picker
        // holds the state.
        LazyDatePicker.KeyboardVisibilityHandler wrapped = (LazyDatePicker.KeyboardVisibilityHandler) listener;
        // Acts only on a change, so repeated layout passes with the same state do nothing.
        if (wrapped.outer.keyboardVisible != isOpen) {
            wrapped.outer.keyboardVisible = isOpen;
            if (!isOpen && wrapped.outer.inputField.isFocused()) {
                wrapped.outer.inputField.clearFocus();
            }
        }
    }
}
