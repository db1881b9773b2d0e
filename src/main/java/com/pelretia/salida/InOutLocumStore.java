/*
 * Holds the access point models of one locum id, mirrored in three files under that id's cache
 * directory. loadFromString parses a model string into the AccessPointStore and writes it to the
 * three files. loadFromDisk reads them back only when all three files exist, and the loaded flag
 * records whether the most recent attempt succeeded.
 */
package com.pelretia.salida;

import android.content.Context;

import java.io.File;

public class InOutLocumStore {

    public enum LocationZone {INDOOR, OUTDOOR, OUTDOOR_FAR}

    public static class WeightedZone {
        public LocationZone zone;
        public double weight;

        public WeightedZone(LocationZone zone, double weight) {
            this.zone = zone;
            this.weight = weight;
        }

        @Override
        public String toString() {
            // Example output: an INDOOR zone with weight 0.8 prints "INDOOR - 0.8".
            return zone + " - " + weight;
        }
    }

    public long locumId;

    public AccessPointStore accessPointStore = new AccessPointStore();

    public boolean loaded;
    public String modelPath;
    public String modelFarInPath;
    public String modelFarOutPath;

    public InOutLocumStore(Context context, long locumId) {
        this.locumId = locumId;

        String cachePath = LocationUtils.getCacheDirectoryFor(context,locumId);

        modelPath = cachePath + "/model";
        modelFarInPath = cachePath + "/model_far_in";
        modelFarOutPath = cachePath + "/model_far_out";
    }

    public boolean loadFromString(String models) {
        try {
            this.accessPointStore.parseData(models);
            Logger.debug("SLD-InOutLocumStore", "[" + locumId + "] Loading data OK from string");
            // If saving fails after parsing succeeded, the store still holds the parsed data, but
            // loaded is set to false and false is returned.
            accessPointStore.saveToFiles(modelPath, modelFarInPath, modelFarOutPath);
            loaded = true;
            Logger.debug("SLD-InOutLocumStore", "[" + locumId + "] Saving APs OK");
        } catch (Exception e) {
            loaded = false;
            Logger.warning("SLD-InOutLocumStore", "[" + locumId + "] Error saving APs. " + e.getMessage());
        }
        return loaded;
    }

    public boolean filesExist() {
        return (new File(modelPath)).exists()
                && (new File(modelFarInPath)).exists()
                && (new File(modelFarOutPath)).exists();
    }

    public void loadFromDisk() {
        // When any of the three files is missing, nothing happens and loaded keeps the value it
        // had before, so an earlier successful load stays marked as loaded.
        if(filesExist()) {
            try {
                this.accessPointStore.loadFromFiles(modelPath, modelFarInPath, modelFarOutPath);
                loaded = true;
                Logger.debug("SLD-InOutLocumStore", "[" + locumId + "] Loading data OK");
            } catch (Exception e) {
                loaded = false;
                Logger.warning("SLD-InOutLocumStore", "[" + locumId + "] Error loading data. " + e.getMessage());
            }
        }
    }

    @Override
    public String toString() {
        return "[" +
                "id: " + locumId + ", " +
                "isLoaded: " + loaded +
                "]";
    }
}
