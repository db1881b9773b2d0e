/*
 * Runnable that passes the fragment's photo image view and an image URL to a helper;
 * MallPresenter.loadPhoto posts it to the UI thread.
 */
package me.melnedor.base.ui.screens.mall;

import com.google.android.gms.maps.model.d;

public class ImageLoadTask implements Runnable {

    public final MallFragment fragment;
    public final String imageUrl;

    public ImageLoadTask(MallFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        d.m1(fragment.photoImage, imageUrl, null);
    }
}
