/*
 * Runs inside a DBFlow transaction, so all saves share the given wrapper and commit together. Each
 * building is saved before its zones, and a building whose zones are null is saved alone. Save
 * updates the row with the same primary key or inserts a new one, so storing one download twice
 * keeps one row per id.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

/**
 * Stores downloaded buildings and their zones in one transaction; null entries are skipped.
 */
public class BuildingsInsertTransaction implements ITransaction {
    public final List<BuildingModel> buildings;

    public BuildingsInsertTransaction(List<BuildingModel> buildings) {
        this.buildings = buildings;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (BuildingModel building : buildings) {
            if (building == null) {
                continue;
            }
            building.save(databaseWrapper);
            if (building.zones != null) {
                for (BuildingZoneModel zone : building.zones) {
                    zone.save(databaseWrapper);
                }
            }
        }
    }
}
