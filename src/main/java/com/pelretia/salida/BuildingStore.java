/*
 * Keeps two buildings in memory and mirrors them as Gson JSON in SharedPreferences, so they
 * survive a restart. The constructor reloads both, setBuilding writes the last one, clear wipes
 * memory and storage, and close wipes memory only, which leaves the saved JSON for the next
 * reload.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The building the state machine is about: the one last selected by detection (saved as JSON
 * under "last_building_id_in_saved") and the current one (under "current_building_id_in_saved").
 */
public class BuildingStore {
    public final SharedPreferences prefs;
    public BuildingModel lastBuilding;
    public BuildingModel currentBuilding;

    public BuildingStore(SharedPreferences prefs) {
        this.prefs = prefs;
        reload();
    }

    public BuildingModel getBuilding() {
        return lastBuilding;
    }

    public void setBuilding(BuildingModel building) {
        lastBuilding = building;
        // A null value makes SharedPreferences remove the key, so setting null forgets the saved
        // building; apply writes in the background.
        prefs.edit().putString("last_building_id_in_saved", building != null ? new Gson().toJson(building) : null).apply();
    }

    public BuildingModel getCurrentBuilding() {
        return currentBuilding;
    }

    /** Forgets both buildings, in memory and in the preferences. */
    public void clear() {
        lastBuilding = null;
        currentBuilding = null;
        // Both removals go through one editor, so they are applied together.
        prefs.edit().remove("last_building_id_in_saved").remove("current_building_id_in_saved").apply();
    }

    /** Reads both buildings back from the preferences. */
    public void reload() {
        String last = prefs.getString("last_building_id_in_saved", null);
        lastBuilding = last != null ? new Gson().fromJson(last, BuildingModel.class) : null;
        String current = prefs.getString("current_building_id_in_saved", null);
        currentBuilding = current != null ? new Gson().fromJson(current, BuildingModel.class) : null;
    }

    /** Drops the buildings held in memory. */
    public void close() {
        // Unlike clear, this leaves the preferences untouched, so reload brings both buildings
        // back.
        lastBuilding = null;
        currentBuilding = null;
    }
}
