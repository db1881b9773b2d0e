/*
 * Holds a home fragment and a message so that, when run later, it passes the message along with
 * the fragment's header image to a helper call.
 */
package me.melnedor.base.ui.screens.home;

import com.google.android.gms.maps.model.d;

public class HomeMessageTask implements Runnable {

    public final HomeFragment fragment;
    public final String message;

    public HomeMessageTask(HomeFragment f, String message) {
        this.fragment = f;
        this.message = message;
    }

    @Override
    public void run() {
        d.m1(fragment.headerImage, message, null);
    }
}
