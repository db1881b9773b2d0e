/*
 * Holds one stored building whose identity is its id alone, so two loads of the same row compare
 * equal and a set or map holds one entry per id, whatever the other fields hold.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A building where Salida works, as downloaded and stored (table `BuildingModel`); its zones are
 * stored in their own table. Two models are equal when their ids are.
 */
public class BuildingModel extends BaseModel {
    public long id;
    public long centerId;
    public long mainBuildingId;
    public String type;
    public String name;
    public boolean calibrated;
    public double latitude;
    public double longitude;
    public float radius;
    public String cp;
    /**
     * Not a column of this table; BuildingModelAdapter.loadFromCursor fills it from table
     * BuildingZoneModel.
     */
    public List<BuildingZoneModel> zones;

    @Override
    public boolean equals(Object o) {
        return o instanceof BuildingModel && ((BuildingModel) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does (id 5 gives 5), which keeps
        // it consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "[" + id + "] " + name;
    }
}
