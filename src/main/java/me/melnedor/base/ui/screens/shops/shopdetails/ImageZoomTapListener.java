/*
 * Photo tap listener that keeps the owning image-zoom fragment and acts on that fragment's host
 * activity.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.view.View;

import dagger.hilt.android.internal.d;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageZoomTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    /**
     * requireActivity throws if the owner is no longer attached when a tap arrives.
     */
    public final ImageZoomFragmentBase owner;

    public ImageZoomTapListener(final ImageZoomFragmentBase owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        // Any tap, whatever its coordinates, passes owner.requireActivity() to d.o0.
        d.o0(owner.requireActivity());
    }
}
