/*
 * Thin helpers over SalidaPrefs. saveCurrentBuilding stores the building as Gson JSON under
 * "current_inside_building" and removes the key when given null.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Preferences of the Wi-Fi wrapper and of the building the user is in.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return SalidaPrefs.getPreferences(context);
    }

    /** The building the user is in now, or none (null). */
    public static void saveCurrentBuilding(Context context, Building building) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (building != null) {
            editor.putString("current_inside_building", new Gson().toJson(building));
        } else {
            editor.remove("current_inside_building");
        }
        // apply writes asynchronously, so the value is visible in memory at once but may not have
        // reached disk yet.
        editor.apply();
    }
}
