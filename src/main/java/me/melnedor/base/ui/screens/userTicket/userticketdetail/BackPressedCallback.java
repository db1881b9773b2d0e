/*
 * Handles a back press on the ticket detail screen by closing its photo zoom.
 */
package me.melnedor.base.ui.screens.userTicket.userticketdetail;

import androidx.activity.OnBackPressedCallback;

/**
 * Back while the ticket photo is zoomed closes the zoom instead of leaving the screen, once.
 */
public class BackPressedCallback extends OnBackPressedCallback {

    public final UserTicketDetailFragment fragment;

    public BackPressedCallback(UserTicketDetailFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // remove() runs first, so the next back press goes to other handlers even when nothing was
        // zoomed.
        remove();
        if (fragment.zoomed) {
            fragment.closeZoom();
        }
    }
}
