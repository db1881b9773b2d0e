/*
 * Tracks whether the device is inside a building, from broadcasts that carry the
 * com.pelretia.salida.in_out int and an optional serialized Building. Only a value that differs
 * from the one stored under last_inout is acted on. The new value is then stored, the building is
 * kept as JSON on entry, and inside_any_building is set to match. All state lives in the default
 * SharedPreferences and is written with apply.
 */
package me.melnedor.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.pelretia.salida.Building;

import me.melnedor.cbre.espaciomediterraneo.R;

public class InOutBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String receivedMessage = "Received Broadcast " + intent;

        if(intent != null) {
            if(intent.hasExtra("com.pelretia.salida.in_out")) {
                int inOut = intent.getExtras().getInt("com.pelretia.salida.in_out");

                Building building = (Building) intent.getExtras().getSerializable("com.pelretia.salida.building");

                // 0 means inside, 1 means outside
                int lastInOut = PreferenceManager.getDefaultSharedPreferences(context).getInt("last_inout", 1);

                // A missing stored value counts as outside (1). So a first broadcast with 1
                // changes nothing, while a first 0 is recorded.
                if(inOut != lastInOut) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("last_inout", inOut).apply();

                    // Only an entry that comes with a building stores it, so last_inside_building
                    // keeps the most recently entered building even after later exits.
                    if (building != null && inOut == 0) {
                        String buildingSerialized = new Gson().toJson(building, Building.class);
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_inside_building", buildingSerialized).apply();
                    }

                    // When this resource flag is false, a broadcast without a building falls back
                    // to the last building stored on entry.
                    if (!context.getResources().getBoolean(R.bool.notifications_competition_building)) {
                        if(building == null) {
                            String buildingSerialized = PreferenceManager.getDefaultSharedPreferences(context).getString("last_inside_building", null);
                            building = buildingSerialized == null ? null : (new Gson()).fromJson(buildingSerialized, Building.class);
                        }

                        boolean isSubsidiary = true;
                        if(building != null) {
                            isSubsidiary = !building.isMain();
                        }
                    }

                    // Any value other than 0 counts as outside here, so for example a 2 stores
                    // false.
                    boolean insideAnyBuilding = (inOut == 0);

                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("inside_any_building", insideAnyBuilding).apply();
                }
            }
        }
    }
}
