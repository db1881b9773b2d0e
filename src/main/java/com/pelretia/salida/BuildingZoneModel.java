/*
 * One zone row. buildingId links it to its BuildingModel and is the column that zones are queried
 * by when a building loads.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A zone (area of a floor) of a building, stored in table `BuildingZoneModel`.
 */
public class BuildingZoneModel extends BaseModel {
    public long id;
    public String code;
    public String name;
    public int floor;
    public String type;
    public long buildingId;
}
