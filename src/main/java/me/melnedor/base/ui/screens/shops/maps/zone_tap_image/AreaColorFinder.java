/*
 * Resolves a tap to a zone code off the UI thread. The tap point, in view coordinates, is mapped
 * through the inverse of the hidden image's matrix to a bitmap pixel, and that pixel's colour is
 * matched against the view's area table. A match is posted to the UI thread as an
 * AreaClickRunnable, while no match or an unreadable pixel produces no callback.
 */
package me.melnedor.base.ui.screens.shops.maps.zone_tap_image;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import me.melnedor.base.ui.screens.shops.maps.ZoneMapFragment.AreaListenerAdapter;
import me.melnedor.base.ui.screens.shops.maps.AreaClickRunnable;

public class AreaColorFinder implements Runnable {
    public final ZoneTapImageView view;
    public final int touchX;
    public final int touchY;
    public final OnAreaObtainedListener listener;

    public AreaColorFinder(ZoneTapImageView view, int touchX, int touchY, OnAreaObtainedListener listener) {
        this.view = view;
        this.touchX = touchX;
        this.touchY = touchY;
        this.listener = listener;
    }

    @Override
    public void run() {
        ZoneTapImageView image = view;

        // Sentinel meaning no pixel was read.
        int detectedColor = Integer.MIN_VALUE;
        try {
            float[] point = {touchX, touchY};
            // The image matrix maps bitmap pixels to view positions, so its inverse turns the tap
            // back into bitmap coordinates.
            Matrix inverse = new Matrix();
            image.hiddenImage.getImageMatrix().invert(inverse);
            inverse.mapPoints(point);
            detectedColor = ((BitmapDrawable) image.hiddenImage.getDrawable()).getBitmap().getPixel((int) point[0], (int) point[1]);
        } catch (Exception ignored) {
            // touch outside the bitmap or no bitmap loaded yet
        }
        String color = null;

        if (detectedColor != Integer.MIN_VALUE) {
            for (int color_id : image.areasMap.keySet()) {
                // Each RGB channel may differ by up to 25 and alpha is ignored. For example, a
                // pixel of (240, 10, 5) matches #ff0000 with differences of 15, 10 and 5. When two
                // keys are in range, HashMap iteration order decides which one wins.
                int tol = 25;
                if (Math.abs(Color.red(color_id) - Color.red(detectedColor)) <= tol &&
                        Math.abs(Color.green(color_id) - Color.green(detectedColor)) <= tol &&
                        Math.abs(Color.blue(color_id) - Color.blue(detectedColor)) <= tol) {
                    color = image.areasMap.get(color_id);
                    break;
                }
            }
        }
        if (listener != null) {
            areaAction(listener, this, color);
        }
    }

    /**
     * Expects an AreaListenerAdapter. The code is handed to the UI thread because the parent
     * fragment is updated from there, and requireActivity throws if the fragment is no longer
     * attached.
     */
    protected void areaAction(OnAreaObtainedListener listener, AreaColorFinder finder, String color) {
        AreaListenerAdapter adapter = (AreaListenerAdapter) listener;
        if(color == null) return;
        adapter.zoneMapFragment.requireActivity().runOnUiThread(
                new AreaClickRunnable(adapter, color)
        );
    }
}
