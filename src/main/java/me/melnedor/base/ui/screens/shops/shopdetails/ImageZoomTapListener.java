package me.melnedor.base.ui.screens.shops.shopdetails;

import android.view.View;

import dagger.hilt.android.internal.d;

import uk.co.senab.photoview.a_2;

/**
 * Tap callback for the zoomable image.
 */
public class ImageZoomTapListener implements a_2.f {
    public final ImageZoomFragmentBase owner;

    public ImageZoomTapListener(final ImageZoomFragmentBase owner) {
        this.owner = owner;
    }

    @Override
    public void a(View view, float v, float v1) {
        // Any tap, whatever its coordinates, passes owner.t() to d.o0.
        d.o0(owner.t());
    }
}
