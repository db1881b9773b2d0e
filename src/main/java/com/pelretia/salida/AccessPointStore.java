/*
 * Keeps three BSSID-to-threshold maps, filled from one combined JSON or from three files, and
 * saves each map to its own file. classify counts, for each map, the scanned access points it
 * knows and hears at or above the threshold, then compares indoor plus far-in against far-out.
 * Keys are lowercased on every read and lookup, so BSSID case never matters.
 */
package com.pelretia.salida;

import android.net.wifi.ScanResult;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in/out model of one building: the access points heard indoors ("model"), and those heard
 * far inside ("model_far_in") and far outside ("model_far_out"), each BSSID with the weakest
 * level (dBm) at which it counts. A scan is placed in the zone whose access points it hears
 * best, each heard access point weighing one.
 */
public class AccessPointStore {
    /**
     * The three maps are final and refilled in place, so references to them stay valid across
     * parses.
     */
    public final Map<String, Integer> indoor = new HashMap<>();
    public final Map<String, Integer> farIn = new HashMap<>();
    public final Map<String, Integer> farOut = new HashMap<>();

    /** Reads {"model": {bssid: level}, "model_far_in": {...}, "model_far_out": {...}}. */
    public void parseData(String models) {
        JsonObject json = new JsonParser().parse(models).getAsJsonObject();
        read(json.getAsJsonObject("model"), indoor);
        read(json.getAsJsonObject("model_far_in"), farIn);
        read(json.getAsJsonObject("model_far_out"), farOut);
    }

    private static void read(JsonObject source, Map<String, Integer> target) {
        // Emptied before the check, so a missing section leaves this map empty and stops the
        // parse, keeping the sections read before it and leaving later ones as they were.
        target.clear();
        if (source == null) {
            throw new IllegalArgumentException("Model is missing");
        }
        for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
            // A value that isn't a number makes getAsInt throw, leaving this map partly filled.
            target.put(entry.getKey().toLowerCase(java.util.Locale.US), entry.getValue().getAsInt());
        }
    }

    public void saveToFiles(String modelPath, String farInPath, String farOutPath) throws IOException {
        Gson gson = new Gson();
        // Each map is written as a flat {bssid: level} object, the form loadFromFiles reads back
        // per file, not the combined form of parseData.
        Files.write(new File(modelPath).toPath(), gson.toJson(indoor).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(farInPath).toPath(), gson.toJson(farIn).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(farOutPath).toPath(), gson.toJson(farOut).getBytes(StandardCharsets.UTF_8));
    }

    public void loadFromFiles(String modelPath, String farInPath, String farOutPath) throws IOException {
        read(parse(modelPath), indoor);
        read(parse(farInPath), farIn);
        read(parse(farOutPath), farOut);
    }

    private static JsonObject parse(String path) throws IOException {
        // Reads the whole file as UTF-8 and requires a JSON object at its top.
        return new JsonParser().parse(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    public InOutLocumStore.WeightedZone classify(List<ScanResult> scanResults) {
        // Far-in access points count with the indoor ones, so both favour INDOOR.
        int in = heard(indoor, scanResults) + heard(farIn, scanResults);
        int out = heard(farOut, scanResults);
        // Never below 1, so an empty scan list can't divide by zero; with no scans both counts are
        // 0 and the far-outdoor result comes first anyway.
        int total = Math.max(1, scanResults.size());
        // No access point of any model heard: far outdoors, with full weight.
        if (in == 0 && out == 0) {
            return new InOutLocumStore.WeightedZone(InOutLocumStore.LocationZone.OUTDOOR_FAR, 1.0);
        }
        // A tie goes to OUTDOOR. Example: 5 scans, 3 heard in indoor, 1 in far-in and 1 in far-out
        // give in 4 and out 1, so INDOOR with weight 4/5 = 0.8.
        return in > out
                ? new InOutLocumStore.WeightedZone(InOutLocumStore.LocationZone.INDOOR, (double) in / total)
                : new InOutLocumStore.WeightedZone(InOutLocumStore.LocationZone.OUTDOOR, (double) out / total);
    }

    private static int heard(Map<String, Integer> model, List<ScanResult> scanResults) {
        int count = 0;
        for (ScanResult result : scanResults) {
            // Scans without a BSSID never count.
            Integer level = result.BSSID != null ? model.get(result.BSSID.toLowerCase(java.util.Locale.US)) : null;
            // Levels are negative dBm, so >= means as strong or stronger: with a threshold of -80,
            // -75 counts and -85 doesn't.
            if (level != null && result.level >= level) {
                count++;
            }
        }
        return count;
    }
}
