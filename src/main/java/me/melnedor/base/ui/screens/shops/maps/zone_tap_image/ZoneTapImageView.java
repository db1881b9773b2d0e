/*
 * Stacks two images laid out the same way in one frame: a visible, zoomable map and, beneath it,
 * an invisible area image painted with one flat colour per zone. Both load through
 * ZoneImageLoader, sized to their view bounds, and each gets a PhotoViewAttacher when its first
 * bitmap arrives. A tap on the map is converted from relative coordinates to pixels within the
 * area image's display rectangle. It is then handed to an AreaColorFinder on a new thread,
 * together with the area table and listener set from outside.
 */
package me.melnedor.base.ui.screens.shops.maps.zone_tap_image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

import me.melnedor.cbre.espaciomediterraneo.R;

public class ZoneTapImageView extends FrameLayout implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    public ImageView mapImage;
    public ImageView hiddenImage;
    public Context context;

    public uk.co.senab.photoview.PhotoViewAttacher mapAttacher;
    /**
     * Not zoomable, so its display rectangle gives the area image's fixed on-screen placement for
     * mapping taps.
     */
    public uk.co.senab.photoview.PhotoViewAttacher areaAttacher;

    public OnAreaObtainedListener areaListener;

    /**
     * Maps colour ints to zone codes. It is replaced whole by setAreasMap and read from the
     * finder's thread.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, String> areasMap = new HashMap<>();

    public ZoneTapImageView(Context context) {
        super(context);
        initViews(context);
    }

    public ZoneTapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ZoneTapImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * x and y are fractions of the displayed map photo, so they hold at any zoom. Example: an area
     * rectangle at (10,20) sized 500x400 turns a tap at (0.5,0.25) into (260,120). Taps arriving
     * before the area image has loaded are ignored.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (areaAttacher == null) return;

        RectF rect = areaAttacher.getDisplayRect();
        x = rect.width() * x + rect.left;
        y = rect.height() * y + rect.top;
        // Pixel lookup runs off the UI thread, and the finder itself posts any result back.
        new Thread(
                new AreaColorFinder(this, (int) x, (int) y, areaListener)
        ).start();
    }

    public final void initViews(Context context) {
        int imgPaddingDimen = getResources().getDimensionPixelSize(R.dimen.groups_padding_mini);

        this.context = context;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;

        mapImage = new ImageView(getContext());
        mapImage.setPadding(imgPaddingDimen, imgPaddingDimen, imgPaddingDimen, imgPaddingDimen);
        mapImage.setLayoutParams(imageLayoutParams);
        mapImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mapImage.setAdjustViewBounds(true);

        hiddenImage = new ImageView(getContext());
        hiddenImage.setPadding(imgPaddingDimen, imgPaddingDimen, imgPaddingDimen, imgPaddingDimen);
        hiddenImage.setLayoutParams(imageLayoutParams);
        hiddenImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        hiddenImage.setAdjustViewBounds(true);
        hiddenImage.setVisibility(View.INVISIBLE);

        // hiddenImage is added first so mapImage is drawn over it. Both share one layout params
        // object, padding and scale type so that their pixels line up.
        addView(hiddenImage);
        addView(mapImage);
    }

    public void setAreasMap(HashMap<Integer, String> areasMap) {
        this.areasMap = areasMap;
    }

    /**
     * this method changes the image "off-screen"
     *
     * @param resId the image resource
     */
    public void setImageResourceAreas(final int resId) {
        // Posting defers the load to the UI message queue, so the width and height used as the
        // decode size are read at that point rather than at call time.
        hiddenImage.post(new Runnable() {
            @Override
            public void run() {
                ZoneImageLoader.loadBitmap(context, resId, hiddenImage, hiddenImage.getWidth(), hiddenImage.getHeight(), new ZoneImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded() {
                        // The first load creates the attacher, and later loads only refresh it for
                        // the new drawable.
                        if (areaAttacher == null) {
                            areaAttacher = new uk.co.senab.photoview.PhotoViewAttacher(hiddenImage);
                            areaAttacher.setZoomable(false);
                            areaAttacher.update();
                        } else {
                            areaAttacher.update();
                        }
                    }
                });
            }
        });
    }

    public void setImageResourceMap(final int resId) {
        mapImage.post(new Runnable() {
            @Override
            public void run() {
                ZoneImageLoader.loadBitmap(context, resId, mapImage, mapImage.getWidth(), mapImage.getHeight(), new ZoneImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded() {
                        if (mapAttacher == null) {
                            mapAttacher = new uk.co.senab.photoview.PhotoViewAttacher(mapImage);
                            mapAttacher.setZoomable(true);
                            mapAttacher.update();
                            // Only the map attacher reports taps, registered once when it is
                            // created.
                            mapAttacher.setOnPhotoTapListener(ZoneTapImageView.this);
                        } else {
                            mapAttacher.update();
                        }
                    }
                });
            }
        });
    }

    /**
     * this method changes both "on-screen" and "off-screen" images at the same time
     *
     * @param mapId  display image resource
     * @param areaId off screen image resource
     */
    public void setImageResources(int mapId, int areaId) {
        setImageResourceMap(mapId);
        setImageResourceAreas(areaId);
    }

    public void setOnAreaObtainedListener(OnAreaObtainedListener listener) {
        areaListener = listener;
    }

    /**
     * Animates the map back to scale 1, and does nothing before the first map bitmap has loaded.
     */
    public void setZoomOut() {
        if (mapAttacher != null) mapAttacher.setScale(1, true);
    }
}
