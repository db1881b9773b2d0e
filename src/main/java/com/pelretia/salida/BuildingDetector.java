package com.pelretia.salida;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether the user is inside one of the stored buildings. With a location it keeps it as
 * the last one; a user is inside the nearest building whose radius (widened by the location's
 * accuracy) holds the last location, or whose in/out model (when loaded) places the scanned
 * access points indoors.
 */
public class BuildingDetector {

    public interface DetectionListener {
        void onOutside(BuildingModel nearestBuilding);

        void onInside(BuildingModel currentBuilding);
    }

    public static BuildingDetector instance;
    public final Context context;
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

    public void detectBuildings(Location location, List<ScanResult> scanResults, DetectionListener listener) {
        if (location != null) {
            lastLocation = location;
        }
        List<BuildingModel> buildings = SQLite.select().from(BuildingModel.class).queryList();
        List<BuildingModel> inside = new ArrayList<>();
        BuildingModel nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (BuildingModel building : buildings) {
            boolean in = false;
            if (lastLocation != null) {
                Location center = new Location("building");
                center.setLatitude(building.latitude);
                center.setLongitude(building.longitude);
                float distance = lastLocation.distanceTo(center);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = building;
                }
                in = distance <= building.radius + lastLocation.getAccuracy();
            }
            InOutLocumStore model = InOutMemoryCache.instance != null
                    ? InOutMemoryCache.instance.entries.get(building.id) : null;
            if (model != null && model.loaded && scanResults != null && !scanResults.isEmpty()) {
                in = model.accessPointStore.classify(scanResults).zone == InOutLocumStore.LocationZone.INDOOR;
            }
            if (in) {
                inside.add(building);
            }
        }
        SalidaPrefs.saveLastInOutResults(context, inside);
        if (inside.isEmpty()) {
            Logger.d("SLD-BuildingDetector", "Outside every building; nearest " + nearest);
            listener.onOutside(nearest);
        } else {
            BuildingModel current = inside.get(0);
            if (lastLocation != null) {
                for (BuildingModel building : inside) {
                    if (building == nearest) {
                        current = building;
                    }
                }
            }
            Logger.d("SLD-BuildingDetector", "Inside " + current);
            listener.onInside(current);
        }
    }
}
