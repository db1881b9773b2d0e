package me.melnedor.base.utils;

import android.view.Gravity;

import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
 * Runnable that closes the drawer
 */
public class CloseDrawerRunnable implements java.lang.Runnable {

    /**
     * Closes the drawer
     */
    public void run() {
        // AppTypefaces.drawerLayout must be set before this runs. START follows the layout
        // direction.
        AppTypefaces.drawerLayout.closeDrawer(Gravity.START);
    }
}
