/*
 * Immutable bundle of a BuildingDetector, one of its detection listeners and a Location, marked
 * with the LocationDispatcher.Marker interface.
 */
package com.pelretia.salida;

import android.location.Location;

public class LocationUpdate implements LocationDispatcher.Marker {

    public final BuildingDetector locationManager;
    public final BuildingDetector.DetectionListener type;
    public final Location location;

    public LocationUpdate(BuildingDetector baseBuildingDetector, BuildingDetector.DetectionListener baseDetectionListener, Location baseLocation) {
        locationManager = baseBuildingDetector;
        type = baseDetectionListener;
        location = baseLocation;
    }

}
