/*
 * Fragment that shows one image in a zoomable view. onCreate copies the "shopName" and
 * "imageValue" arguments into inherited fields. onCreateView uses the base view or inflates
 * screen_image_zoom. onViewCreated fires the notifier, whose onViewChanged finds the ImageView,
 * passes it and imageValue to d.m1, and attaches a PhotoViewAttacher with a tap listener. The
 * builder returns a new instance carrying its collected arguments.
 */
package me.melnedor.base.ui.screens.shops.shopdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.model.d;

import java.util.HashMap;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageZoomFragment extends ImageZoomFragmentBase
        implements org.androidannotations.api.view.HasViews, OnViewChangedListener {
    public View rootView;

    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public ImageZoomFragment() {
        new HashMap<>();
    }

    public static ImageZoomFragmentBuilder builder() {
        return new ImageZoomFragmentBuilder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, when rootView is cleared.
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the base onViewCreated, and lookups go through rootView set in onCreateView.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // OnViewChangedNotifier's static current notifier is swapped only for the span of onCreate
        // and restored at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        // Registers with this fragment's notifier while it is the current one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args_ = getArguments();
        if (args_!= null) {
            // An absent key leaves the field unchanged instead of setting it to null.
            if (args_.containsKey("shopName")) {
                this.shopName = args_.getString("shopName");
            }
            if (args_.containsKey("imageValue")) {
                this.imageValue = args_.getString("imageValue");
            }
        }
        // The arguments are copied before super.onCreate, so the base class already sees them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base returns no view, the layout is inflated with attachToRoot false, because the
        // framework adds the returned view to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_image_zoom, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view is not held; a new onViewChanged sets
        // imageView again.
        rootView = null;

        imageView = null;

    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.shopImageZoom));
        d.m1(imageView, imageValue, null);
        // A new attacher is made each time the view is created, with a tap listener bound to this
        // fragment.
        attacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);
        attacher.setOnPhotoTapListener(new ImageZoomTapListener(ImageZoomFragment.this));
    }


    public static class ImageZoomFragmentBuilder
            extends org.androidannotations.api.builder.FragmentBuilder<ImageZoomFragmentBuilder, ImageZoomFragmentBase> {
        @Override
        public ImageZoomFragmentBase build() {
            ImageZoomFragment fragment = new ImageZoomFragment();
            // The arguments collected by the builder become the fragment's arguments, which
            // onCreate reads.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
