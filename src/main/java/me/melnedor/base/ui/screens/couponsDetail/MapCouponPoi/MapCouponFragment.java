package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenrezo.core.CoreWrapper;
import com.pelretia.salida.Building;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class MapCouponFragment extends HiltFragmentBase implements MapCouponView, OnMapReadyCallback {

    public List<PoiMarker> pois;
    public String title;

    public ArrayList<Building> buildings;
    public GoogleMap googleMap;
    public MapCouponPresenter presenter;
    /**
     * Static fields are shared by every instance and outlive the fragment, so a new screen starts
     * with the last position seen.
     */
    public static LatLng userLatLng;
    public static Location userLocation;
    public Marker userMarker;
    public CoreWrapper coreWrapper;

    public MapCouponFragment() {}

    /**
     * This method does nothing until onMapReady sets googleMap, so location or title callbacks
     * that arrive earlier draw nothing. Once the map exists, pois must be non-null; the presenter
     * constructor assigns it.
     */
    @SuppressLint("MissingPermission")
    public void drawMapOverlays() {
        if (googleMap != null) {
            // Each call clears the map and redraws everything, so repeated callbacks do not
            // pile up markers or circles.
            googleMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            // The user marker and circle are drawn only once a position is known. Otherwise only
            // the POIs are drawn.
            if (userLatLng != null || userLocation != null) {
                MarkerOptions userMarkerOptions = new MarkerOptions();
                userMarkerOptions.title(title);
                userMarkerOptions.position(userLatLng);
                BitmapDescriptor userIcon = BitmapDescriptorFactory.defaultMarker(240.0F);
                userMarkerOptions.icon(userIcon);
                userMarker = googleMap.addMarker(userMarkerOptions);

                CircleOptions userCircleOptions = new CircleOptions();
                userCircleOptions.center(userLatLng);
                userCircleOptions.radius(userLocation.getAccuracy());
                userCircleOptions.fillColor(getResources().getColor(R.color.shade_blue));
                userCircleOptions.strokeColor(getResources().getColor(R.color.stroke_blue));
                userCircleOptions.strokeWidth(2.0F);
                googleMap.addCircle(userCircleOptions);
                builder.include(userLatLng);
                userMarker.showInfoWindow();
            }
            // POI circles use the building radius. Each POI is added to the bounds so the camera
            // frames all of them together with the user.
            for (PoiMarker poi : pois) {
                CircleOptions poiCircleOptions = new CircleOptions();
                poiCircleOptions.center(poi.position);
                poiCircleOptions.radius(poi.radius);
                poiCircleOptions.fillColor(getResources().getColor(R.color.shade_red));
                poiCircleOptions.strokeColor(getResources().getColor(R.color.stroke_red));
                poiCircleOptions.strokeWidth(2.0F);
                googleMap.addCircle(poiCircleOptions);

                MarkerOptions poiMarkerOptions = new MarkerOptions();
                poiMarkerOptions.title(poi.title);
                poiMarkerOptions.position(poi.position);
                Marker poiMarker = googleMap.addMarker(poiMarkerOptions);
                poiMarker.showInfoWindow();

                builder.include(poi.position);
            }
            // Any exception in this block is caught below and shown as the location dialog instead
            // of moving the camera. That includes empty bounds and a failed camera update.
            try {
                //Make an update to the camera because it will be centered around the markers.
                LatLngBounds bounds = builder.build();
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // For example, a 1080 px wide screen gives a padding of 216 px on every edge.
                int padding = (int) (width * 0.2); // offset from edges of the map: 20% of the screen width

                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                googleMap.moveCamera(cu);
            } catch (Exception e) {
                DialogHelper.showInfoWithListener(getContext(), R.string.error_dialog_title, R.string.coupon_dialog_location_not_enabled, new DialogHelper.DialogClickListener() {
                    @Override
                    public void onClick() {
                        DialogHelper.dismissInfoDialog();
                        dagger.hilt.android.internal.d.o0(requireActivity());
                    }
                });
            }
        }
    }

    /**
     * This is an inner class, so each instance needs an enclosing fragment; the presenter builds
     * them with view.new. The float coordinates are widened to double by LatLng.
     */
    public class PoiMarker {
        public String title;
        public LatLng position;
        public float radius;

        public PoiMarker (String title, float latitude, float longitude, float radius) {
            this.title = title;
            this.position = new LatLng(latitude, longitude);
            this.radius = radius;
        }
    }

    /**
     * Depends on presenter already existing. It is created in onViewCreated, which runs before the
     * map callback is registered.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        ((MapCouponFragment) presenter.view).drawMapOverlays();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created only once per instance. Its constructor fills pois and starts
        // the location and user-name requests.
        if (presenter == null) {
            presenter = new MapCouponPresenter(getContext(), this, buildings, coreWrapper);
        }
    }

    /**
     * A null location keeps the previous position but still redraws the map.
     */
    public kotlin.Unit updateUserLocation(Location location) {
        if (location != null) {
            userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            userLocation = location;
        }
        drawMapOverlays();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is requested again on every resume. requireNonNull throws if requireActivity() returns null.
        Objects.requireNonNull(requireActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
