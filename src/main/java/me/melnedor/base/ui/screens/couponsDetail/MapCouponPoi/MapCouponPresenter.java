/*
 * Turns the buildings into map points on the fragment and connects coreWrapper's location and
 * user-name answers to redraws; it casts its view to MapCouponFragment throughout, so the view
 * must be a MapCouponFragment.
 */
package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.zenrezo.core.CoreWrapper;
import com.pelretia.salida.Building;

import java.util.ArrayList;

public class MapCouponPresenter {

    public MapCouponView view;
    public ArrayList<Building> buildings;

    public MapCouponPresenter(Context context, MapCouponView view, ArrayList<Building> buildings, CoreWrapper coreWrapper) {
        this.view = view;
        this.buildings = buildings;
        ((MapCouponFragment) view).pois = new ArrayList<>();
        // Show POI's.
        if (buildings != null) {
            // Each building gives one PoiMarker with its name, coordinates and radius; null
            // buildings leave pois empty.
            for (Building building : buildings) {
                ((MapCouponFragment) view).pois.add(((MapCouponFragment) view).new PoiMarker(building.name, building.latitude, building.longitude, building.radius));
            }
        }
        // Registered after pois is filled, so a callback that answers at once already draws the
        // points.
        coreWrapper.getLastLocation(this::onLocationChanged);
        coreWrapper.getLocalUserName(this::onTitleChanged);
    }

    /**
     * Same update as the fragment's updateUserLocation: null keeps the old static position but
     * still redraws.
     */
    public kotlin.Unit onLocationChanged(Location location) {
        MapCouponFragment fragment = (MapCouponFragment) view;
        if (location != null) {
            MapCouponFragment.userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapCouponFragment.userLocation = location;
        }
        fragment.drawMapOverlays();
        return kotlin.Unit.INSTANCE;
    }

    public kotlin.Unit onTitleChanged(String title) {
        ((MapCouponFragment) view).title = title;
        ((MapCouponFragment) view).drawMapOverlays();
        return kotlin.Unit.INSTANCE;
    }

}
