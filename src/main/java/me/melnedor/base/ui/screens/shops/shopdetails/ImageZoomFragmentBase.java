/*
 * Abstract fragment with no logic: it declares the state a subclass fills, two strings plus the
 * image view and its PhotoViewAttacher.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The image zoom screen that ImageZoomFragment binds: a shop's image (imageValue, its URL) shown
 * zoomable; a tap goes back.
 */
public abstract class ImageZoomFragmentBase extends Fragment {
    public String shopName;
    public String imageValue;
    public ImageView imageView;
    public PhotoViewAttacher attacher;
}
