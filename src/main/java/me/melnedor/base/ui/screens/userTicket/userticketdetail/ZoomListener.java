/*
 * Runnable wrapper that lets code taking a Runnable close the detail screen's photo zoom.
 */
package me.melnedor.base.ui.screens.userTicket.userticketdetail;

/**
 * Closes the zoomed ticket photo of its screen.
 */
public class ZoomListener implements Runnable {

    public final UserTicketDetailFragment fragment;

    public ZoomListener(UserTicketDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.closeZoom();
    }
}
