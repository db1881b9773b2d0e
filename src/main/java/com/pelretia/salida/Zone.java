/*
 * Copies a BuildingZoneModel's id, code, name, floor, type and building id into a Serializable
 * value whose text form shows the code and the floor.
 */
package com.pelretia.salida;

import java.io.Serializable;

/**
 * A zone of a building, as the SDK hands it to the app.
 */
public class Zone implements Serializable {
    public long id;
    public String code;
    public String name;
    public int floor;
    public String type;
    public long buildingId;

    public Zone(BuildingZoneModel model) {
        id = model.id;
        code = model.code;
        name = model.name;
        floor = model.floor;
        type = model.type;
        buildingId = model.buildingId;
    }

    @Override
    public String toString() {
        // For code "B2" on floor 1 this gives "B2 (floor 1)". A null code prints as null.
        return code + " (floor " + floor + ")";
    }
}
