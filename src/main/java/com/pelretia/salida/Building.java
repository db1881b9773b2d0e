/*
 * Copies a BuildingModel and its zones into a serializable value whose identity is the id alone.
 */
package com.pelretia.salida;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A building as the SDK hands it to the app (in the INOUT broadcast, callbacks and preferences).
 */
public class Building implements Serializable {
    public long id;
    public long centerId;
    public long mainBuildingId;
    public String name;
    public String type;
    public boolean calibrated;
    public double latitude;
    public double longitude;
    public float radius;
    /**
     * Never null: it starts empty and the constructor only adds to it.
     */
    public List<Zone> zones = new ArrayList<>();

    public Building(BuildingModel model) {
        id = model.id;
        centerId = model.centerId;
        mainBuildingId = model.mainBuildingId;
        name = model.name;
        type = model.type;
        calibrated = model.calibrated;
        latitude = model.latitude;
        longitude = model.longitude;
        radius = model.radius;
        // A model without zones leaves the list empty.
        if (model.zones != null) {
            for (BuildingZoneModel zone : model.zones) {
                zones.add(new Zone(zone));
            }
        }
    }

    /** A building with no main building, or that is its own main building. */
    public boolean isMain() {
        // E.g. id 12 with main 12 or 0 is main; id 13 with main 12 is not.
        return mainBuildingId <= 0 || mainBuildingId == id;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so two copies of a building with different names still match.
        return o instanceof Building && ((Building) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // E.g. [12] Main hall.
        return "[" + id + "] " + name;
    }
}
