/*
 * Opens the start-edge drawer of the static AppTypefaces.drawerLayout, which must already be set.
 */
package me.melnedor.base.utils;

import android.view.Gravity;

import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
     * Runnable that opens the drawer
     */
    public class OpenDrawerRunnable implements Runnable {

        public void run() {
            AppTypefaces.drawerLayout.openDrawer(Gravity.START);
        }
    }
