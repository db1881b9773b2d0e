/*
 * Gives access to the SDK's private shared preferences and keeps a few values in them: the tester
 * flag, the last building the user was inside and the last in/out results. The last two are stored
 * as Gson JSON strings.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's preferences ("salida_prefs").
 */
public final class SalidaPrefs {
    private SalidaPrefs() {
    }

    /**
     * Private mode, so no other app reads the file; every helper here goes through this method.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Same preferences as getPreferences, under a second name.
     */
    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    /** Set from the protocol info the cron worker downloads. */
    public static boolean isUserTester(Context context) {
        // False until a protocol info download has stored the flag.
        return getPreferences(context).getBoolean("user_tester", false);
    }

    /** The building the user was last detected inside, as Salida.getLastInBuilding reads it. */
    public static void saveInsideBuilding(Context context, Building building) {
        // apply writes asynchronously: a read right after sees the new value from memory, but the
        // disk write may lag.
        getPreferences(context).edit().putString("last_inside_building", new Gson().toJson(building)).apply();
    }

    /** The buildings of the last in/out detection, newest last. */
    public static List<BuildingModel> getLastInOutResults(Context context) {
        String json = getPreferences(context).getString("last_inout_results", null);
        List<BuildingModel> results = json != null
                ? new Gson().<List<BuildingModel>>fromJson(json, new TypeToken<List<BuildingModel>>() { }.getType())
                : null;
        // A missing key and the JSON literal null both end here as an empty list, so callers never
        // get null.
        return results != null ? results : new ArrayList<BuildingModel>();
    }

    public static void saveLastInOutResults(Context context, List<BuildingModel> buildings) {
        getPreferences(context).edit().putString("last_inout_results", new Gson().toJson(buildings)).apply();
    }
}
