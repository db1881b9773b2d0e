/*
 * Adds argument reading, map wiring and view lookup to the injectable map coupon fragment.
 * onCreate takes the building list from the arguments and registers with viewBinder, and
 * onCreateView stores the root view. onViewCreated then triggers onViewChanged, which wires the
 * optional refresh button and asks the layout's map fragment for its map, passing this fragment as
 * the ready callback. rootView is the only state shared between these steps.
 */
package me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.pelretia.salida.Building;

import java.util.ArrayList;
import java.util.HashMap;

import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fragment showing the user's location and the coupon buildings on a map.
 */

public final class MapCouponFragment2 extends InjectableMapCouponFragment implements HasViews, OnViewChangedListener {

    /**
     * viewBinder calls this once per created view, so the click listener and the map request are
     * set up again each time the view is recreated.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The refresh button is optional in the layout. Pressing it fetches the last location and
        // redraws.
        View buttonUpdate = hasViews.internalFindViewById(R.id.buttonUpdate);
        if (buttonUpdate != null) {
            buttonUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each press asks coreWrapper anew, and the location is handed to
                    // updateUserLocation whenever that callback fires.
                    coreWrapper.getLastLocation(location -> updateUserLocation(location));
                }
            });
        }
        // The layout must contain a map fragment with this id. Otherwise the access below throws a
        // NullPointerException.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.gmLocation);
        // The callback runs at once when the map exists, else once it is created.
        mapFragment.getMapAsync(this);
    }

    /**
     * Default constructor
     */
    public MapCouponFragment2() {
        super();
        new HashMap<>();
    }

    /**
     * Current only during onCreate; it calls its registered listeners, this fragment among them,
     * from onViewCreated.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewBinder occupies the static slot only while this listener registers and
        // super.onCreate runs. The earlier value is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // Buildings must be read before super.onCreate. Without a "buildingList" argument,
        // buildings stays null and the presenter adds no POIs.
        if (args != null) {
            if (args.containsKey("buildingList")) {
                // Unchecked cast: a value under this key that is not an ArrayList makes this throw
                // ClassCastException.
                buildings = (ArrayList<Building>) args.getSerializable("buildingList");
            }
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Each call returns a new builder whose build() produces this subclass.
     */
    public static MapCouponFragment2Builder builder() {
        return new MapCouponFragment2Builder();
    }

    /**
     * Non-null from onCreateView until onDestroyView; internalFindViewById reads it.
     */
    public View rootView;

    /**
     * Searches only under the stored root, so views outside this fragment's own layout are never
     * found.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating map_coupon when no superclass supplies a view.
        if (rootView == null) {
            // The view is not attached to the container here; the fragment manager adds the
            // returned view.
            rootView = inflater.inflate(R.layout.map_coupon, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The superclass tears down first, while rootView still points at the old view.
        super.onDestroyView();
        // After this, internalFindViewById returns null until a new view is created.
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the presenter exists before the button and map
        // callback are wired in onViewChanged.
        viewBinder.notifyViewChanged(this);
    }

    /**
     * build() gives the builder's args bundle to a new MapCouponFragment2, whose onCreate reads
     * buildingList from it.
     */
    public static class MapCouponFragment2Builder extends FragmentBuilder<MapCouponFragment2Builder, MapCouponFragment> {
        @Override
        public MapCouponFragment build() {
            MapCouponFragment2 fragment = new MapCouponFragment2();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
