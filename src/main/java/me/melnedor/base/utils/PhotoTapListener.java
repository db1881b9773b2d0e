package me.melnedor.base.utils;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

import me.melnedor.base.ui.screens.main.AppTypefaces;

/**
 * Toggles the AppTypefaces overlay on each photo tap, ignoring the tapped view and its
 * coordinates.
 */
public class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float v, float v1) {
            AppTypefaces.toggleOverlay();
        }
    }
