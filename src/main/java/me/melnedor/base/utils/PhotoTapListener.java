package me.melnedor.base.utils;

import android.view.View;

import uk.co.senab.photoview.a_2;

import me.melnedor.base.ui.screens.main.AppTypefaces;

public class PhotoTapListener implements a_2.f {

        /**
         * Every tap toggles the overlay, and the tap coordinates are ignored.
         */
        @Override
        public void a(View view, float v, float v1) {
            AppTypefaces.toggleOverlay();
        }
    }
