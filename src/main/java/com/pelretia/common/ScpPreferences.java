/*
 * Stores SCP data as Gson JSON in a SharedPreferences file. The remote SCP lives under
 * "SCP_DATA_REMOTE", and each module is stored under its own name as the key. Both save methods
 * compare the new value with the stored copy using equals, report whether it changed, and then
 * write the new JSON in any case. A static instance is shared by SdkCore, CronGetScpWorker and
 * Zenrezo, all of which build it over the "COMMON_DATA" file.
 */
package com.pelretia.common;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Handle preferences for the SCP data module storage
 *
 */
public class ScpPreferences {

    /**
     * Set lazily by SdkCore's constructor or by CronGetScpWorker, whichever runs first, and reused
     * afterwards.
     */
    public static ScpPreferences instance;

    public SharedPreferences preferences;
    public Gson gson;

    public ScpPreferences(SharedPreferences preferences, Gson gson) {
        this.preferences = preferences;
        this.gson = gson;
    }

    /**
     * Returns null until saveRemoteScp has stored something; SdkCore.createSession and Zenrezo
     * read the endpoint from the result.
     */
    public EntitySCP getRemoteScp() {
        EntitySCP scp = null;
        String json = preferences.getString("SCP_DATA_REMOTE", null);
        if (json != null) {
            scp = gson.fromJson(json, EntitySCP.class);
        }
        return scp;
    }

    /**
     * Returns true when there is no earlier copy or when it is not equal to the new one. The write
     * uses apply, so the return value reflects the comparison and not completion of the disk
     * write. Zenrezo.initService later reads the module back using a service identifier as the
     * key.
     */
    public boolean saveModule(final EntityModule module) {
        String json = preferences.getString(module.name, null);

        boolean isUpdated = true;
        if (json != null) {
            EntityModule modulePrevious = gson.fromJson(json, EntityModule.class);

            // Equality is checked on the deserialized previous copy, so the outcome depends on
            // EntityModule.equals.
            if (modulePrevious.equals(module)) {
                isUpdated = false;
            }
        }

        json = gson.toJson(module, EntityModule.class);

        preferences.edit()
                .putString(module.name, json)
                .apply();

        return isUpdated;
    }

    /**
     * Follows the same rule as saveModule: true when nothing was stored or the stored SCP differs,
     * with the new JSON written either way.
     */
    public boolean saveRemoteScp(final EntitySCP scp) {
        String json = preferences.getString("SCP_DATA_REMOTE", null);

        boolean isUpdated = true;

        EntitySCP scpOld;
        if (json != null) {
            scpOld = gson.fromJson(json, EntitySCP.class);
            if (scpOld.equals(scp)) {
                isUpdated = false;
            }
        }

        json = gson.toJson(scp, EntitySCP.class);

        preferences.edit()
                .putString("SCP_DATA_REMOTE", json)
                .apply();

        return isUpdated;
    }
}
