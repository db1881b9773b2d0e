/*
 * Stand-in for play-services-maps, whose map never becomes ready under Robolectric (no Google Play
 * services): only what the coupon map calls. It draws nothing and keeps what was added to the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map's content: the markers and circles added since the last clear, the camera and the map type. */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    public CameraUpdate camera;
    public int mapType = MAP_TYPE_NORMAL;

    public void clear() {
        markers.clear();
        circles.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void moveCamera(CameraUpdate update) {
        // Only records the update; the library moves the map's view at once.
        camera = update;
    }

    public void setMapType(int type) {
        mapType = type;
    }
}
