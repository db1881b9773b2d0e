/*
 * Keeps the last location in a process-wide instance and runs one detection per call: it loads
 * nearby buildings through BuildingLocator, then decide tests each one and calls exactly one
 * listener method. decide also stores the inside list in SalidaPrefs and may queue a GoogleState
 * on the state machine's executor.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether the user is inside one of the buildings near the last location. The buildings
 * come from BuildingLocator (downloaded, or stored when the download fails), narrowed to those
 * near the location. A user is inside the nearest building whose radius (widened by the
 * location's accuracy) holds the last location, or whose in/out model (when loaded) places the
 * scanned access points indoors. Without a location nothing is decided. A user outside every
 * building but near one tells the state machine (inGoogle).
 */
public class BuildingDetector {

    /**
     * Gets one call per decision: onOutside with the nearest building (null when none were
     * loaded), or onInside with the chosen building.
     */
    public interface DetectionListener {
        void onOutside(BuildingModel nearestBuilding);

        void onInside(BuildingModel currentBuilding);
    }

    /**
     * Shared through getInstance; release drops it, and the stored location with it.
     */
    public static BuildingDetector instance;
    public final Context context;
    /**
     * Kept across calls, so a later detection without a location reuses the last known one.
     */
    public Location lastLocation;

    public BuildingDetector(Context context) {
        this.context = context;
    }

    public static synchronized BuildingDetector getInstance(Context context) {
        if (instance == null) {
            instance = new BuildingDetector(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void detectBuildings(Location location, final List<ScanResult> scanResults, final DetectionListener listener) {
        // A null location keeps the previous one instead of clearing it.
        if (location != null) {
            lastLocation = location;
        }
        // Nothing is known yet: returns without calling the listener.
        if (lastLocation == null) {
            Logger.d("SLD-BuildingDetector", "No location yet: nothing to decide");
            return;
        }
        // BuildingLocator's shared instance is created here on first use.
        if (BuildingLocator.instance == null) {
            BuildingLocator.instance = new BuildingLocator(context);
        }
        // Passes the last zip code and the session's enabled flag through to the load.
        BuildingLocator.instance.loadBuildings(lastLocation, LocationUtils.getLastZipCode(context),
                SessionManager.getInstance(context).isEnabled(), new BuildingLocator.BuildingsCallback() {
                    @Override
                    public void onBuildingsLoaded(List<BuildingModel> buildings, Location loaded) {
                        // Decides with the location the locator reports, which may differ from
                        // lastLocation.
                        decide(buildings, loaded, scanResults, listener);
                    }
                });
    }

    public void decide(List<BuildingModel> buildings, Location location, List<ScanResult> scanResults,
                       DetectionListener listener) {
        List<BuildingModel> inside = new ArrayList<>();
        BuildingModel nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        // A null list is treated as empty: no one is inside and nearest stays null.
        for (BuildingModel building : buildings != null ? buildings : new ArrayList<BuildingModel>()) {
            Location center = new Location("building");
            center.setLatitude(building.latitude);
            center.setLongitude(building.longitude);
            // Metres to the building's centre; the nearest is tracked over all buildings, inside
            // or not.
            float distance = location.distanceTo(center);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = building;
            }
            // The location's accuracy widens the radius. Example: with radius 50 m and accuracy 20
            // m, a distance of 65 m is inside and 75 m is not. A location without accuracy reports
            // 0.
            boolean in = distance <= building.radius + location.getAccuracy();
            InOutLocumStore model = InOutMemoryCache.instance != null
                    ? InOutMemoryCache.instance.entries.get(building.id) : null;
            // A loaded in/out model with scans overrides the radius test either way, so a building
            // within its radius can still count as outside.
            if (model != null && model.loaded && scanResults != null && !scanResults.isEmpty()) {
                in = model.accessPointStore.classify(scanResults).zone == InOutLocumStore.LocationZone.INDOOR;
            }
            if (in) {
                inside.add(building);
            }
        }
        // Saved before the listener runs, and empty when the user is outside every building.
        SalidaPrefs.saveLastInOutResults(context, inside);
        if (inside.isEmpty()) {
            Logger.d("SLD-BuildingDetector", "Outside every building; nearest " + nearest);
            // Only when some building was loaded and the state machine exists.
            if (buildings != null && !buildings.isEmpty() && LocationStateMachine.instance != null) {
                // Not inside, but near some building by the fused location
                LocationStateMachine machine = LocationStateMachine.instance;
                machine.executor.submit(new GoogleState(machine.executor.stateHolder), true);
            }
            listener.onOutside(nearest);
        } else {
            // Prefers the nearest building when it is among those inside; otherwise the first
            // inside building in load order.
            BuildingModel current = inside.contains(nearest) ? nearest : inside.get(0);
            Logger.d("SLD-BuildingDetector", "Inside " + current);
            listener.onInside(current);
        }
    }
}
