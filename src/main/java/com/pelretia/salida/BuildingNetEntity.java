/*
 * Gson fills it from the API response. Only center_id and main_building_id differ from the field
 * names; the other keys match them exactly, and zones arrive nested in each building.
 */
package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A building as the Salida API sends it.
 */
public class BuildingNetEntity {
    public long id;
    @SerializedName("center_id")
    public long centerId;
    @SerializedName("main_building_id")
    public long mainBuildingId;
    public String type;
    public String name;
    public boolean calibrated;
    public double latitude;
    public double longitude;
    public float radius;
    public String cp;
    public List<BuildingZoneNetEntity> zones;
}
