/*
 * Keeps one process-wide session built from a Base64 user id and a remote JSON config. The
 * constructor initializes DBFlow and restores the stored id. setUserId splits the decoded id on
 * "::" into key, user agent format, API URL and extra data. saveConfig stores the config JSON,
 * which getConfig parses lazily, and may replace the user id. The getters fall back to fixed
 * defaults when a config value is null, and logout drops the singleton so getInstance builds a new
 * one.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.SalidaGeneratedDatabaseHolder;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Session manager
 */
public class SessionManager {

    /** Instance */
    public static SessionManager instance = null;

    /** Application context */
    public Context context = null;

    /** Retrieved and decoded user key */
    public String userKey = null;

    /** Base64 encoded user Id */
    public String userId = null;

    /** Retrieved and decoded user agent */
    public String userAgent = null;

    /** Retrieved and decoded API Base url */
    public String apiBaseUrl = null;

    /** Retrieved and decoded extra data */
    public String extraData = null;

    /** Remote config for this instance **/
    public RemoteConfig config = null;

    /**
     * Class constructor
     */
    public SessionManager(Context context) {
        super();

        // FlowManager.init runs on every construction, which getInstance performs only while no
        // instance exists, so once per login.
        FlowConfig flowConfig = new FlowConfig.Builder(context)
                .addDatabaseHolder(SalidaGeneratedDatabaseHolder.class)
                .build();
        FlowManager.init(flowConfig);

        this.context = context;

        // With a null context no preference is read; setUserId(null) then returns false and every
        // session field stays null.
        this.setUserId(context == null ?
                null :
                context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE)
                    .getString("fdasfdasgahgsa", null));
    }

    /**
     * Clears the singleton instance trying to allow
     * GC and to clear preferences
     */
    public static void logout() {
        // Nothing happens without an instance; the preference removal uses apply(), so it is
        // written asynchronously.
        if (instance != null) {
            SalidaPrefs.getPreferences(instance.context).edit().remove("fdasfdasgahgsa").apply();

            instance.context = null;
            instance.userKey = null;
            instance.userAgent = null;
            instance.apiBaseUrl = null;
            instance.extraData = null;
            // After this, getInstance must receive a usable context because it constructs a fresh
            // SessionManager.
            instance = null;
        }
    }

    /**
     * Saves the received config into preferences and parses the values
     * for getter
     *
     * @param payload Payload to parse
     */
    public boolean saveConfig(JsonObject payload) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);

            // The raw JSON is stored before parsing, so getConfig can rebuild the same
            // RemoteConfig later.
            preferences.edit().putString("sdk_config", payload.toString()).apply();

            Logger.debug("SLD-Config", "Remote config saved into shared prefs");

            config = new RemoteConfig(payload);
            Logger.debug("SLD-Config", config.toString());

            // ApiClient.restService is cleared only when setUserId accepts the new id.
            if (payload.has("user_id")) {
                Logger.debug("SLD-Config", "Config has User ID, save it and reset Rest Client");
                if (this.setUserId(payload.get("user_id").getAsString())) {
                    // Reset the Rest Client
                    ApiClient.restService = null;
                } else {
                    // The user id returned false to set
                    Logger.info("SLD-Config", "UserId returned false, maybe there is an error in UserId?");
                }
            }

            // The parsed config is discarded, so the next getConfig call reparses the stored
            // sdk_config string.
            config = null;

            return true;
        } catch (IllegalStateException ex) {
            //Error parsing Json response to JsonObject
            Logger.log(Logger.LogLevel.LogPriority.W, "SLD-Config", "Error parsing configuration: ", ex);

            // By this point the sdk_config preference may already hold the new payload, since it
            // is written before parsing.
            return false;
        }
    }

    /**
     * Saves the userId for later use
     *
     * @param encodedUserId Base64 encoded User Id
     */
    public boolean setUserId(String encodedUserId) {
        String us = null;

        if (encodedUserId == null) {
            return false;
        }

        // Base64.decode throws IllegalArgumentException on bad input, which propagates to the
        // caller.
        byte[] decoded = Base64.decode(encodedUserId, Base64.DEFAULT);
        try {
            us = new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        UserData ud = null;
        if (us != null) {
            String[] userData = us.split("::");

            // Any field count other than 12 leaves ud null, so the method returns false without
            // changing any field.
            if (userData.length != 12) {
                Logger.info("SLD-UserData", "UserId malformed");
            } else {
                // The first five fields are indexes shifted by 6: if userData[0] is "3", the key
                // comes from userData[9]. A non-numeric field, or an index past 11, throws instead
                // of returning false.
                int keyIndex = Integer.parseInt(userData[0]) + 6;
                int agentIndex = Integer.parseInt(userData[1]) + 6;
                int urlIndex = Integer.parseInt(userData[2]) + 6;
                int extraIndex = Integer.parseInt(userData[3]) + 6;
                int userIdIndex = Integer.parseInt(userData[4]) + 6;

                String keyTmp = userData[keyIndex];
                String agentTmp = userData[agentIndex];
                String urlTmp = userData[urlIndex];
                String extraTmp = userData[extraIndex];
                String userIdTmp = userData[userIdIndex];

                // An empty key field is treated as having no key.
                if (keyTmp.equals("")) {
                    keyTmp = null;
                }

                // UserData receives the extra data before the URL, the reverse of the order they
                // were read.
                ud = new UserData(keyTmp, agentTmp, extraTmp, urlTmp);
            }
        }

        if (ud == null) {
            return false;
        }

        // An id without its own key is accepted only when a key is already held in memory.
        if (ud.userKey == null && this.userKey == null) {
            return false;
        }

        // The held key is written into the incoming id's key field, the fields are rejoined with
        // "::" and re-encoded, so the persisted id carries that key.
        if (ud.userKey == null && this.userKey != null) {
            ud.userKey = this.userKey;

            byte[] oldDecoded = Base64.decode(encodedUserId, Base64.DEFAULT);
            String oldUs = null;
            try {
                oldUs = new String(oldDecoded, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (oldUs != null) {
                String[] userData = oldUs.split("::");
                int keyIndex = Integer.parseInt(userData[0]) + 6;
                userData[keyIndex] = this.userKey;

                StringBuilder builder = new StringBuilder();
                boolean first = true;
                for (String part : userData) {
                    if (first) {
                        first = false;
                    } else {
                        builder.append("::");
                    }

                    builder.append(part);
                }

                oldUs = builder.toString();
            }

            // Base64.DEFAULT wraps lines, so the stored string can differ in layout from the one
            // passed in.
            byte[] oldEncoded = Base64.encode(oldUs.getBytes(), Base64.DEFAULT);
            try {
                encodedUserId = new String(oldEncoded, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encodedUserId = null;
            }

        }

        // Save de UserId in preferences
        SalidaPrefs.getPreferences(context).edit().putString("fdasfdasgahgsa", encodedUserId).apply();

        // Save the UserId in memory
        this.userId = encodedUserId;
        // The fields change only after the id has passed every check, so a rejected id leaves the
        // previous session values in place.
        this.userKey = ud.userKey;

        String versionName = null;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // ud.userAgent is used as a format string with the app's version name and the SDK version
        // as arguments; versionName stays null if the package lookup fails.
        this.userAgent = String.format(Locale.getDefault(),
                ud.userAgent,
                versionName,
                Salida.getSdkVersion());
        this.apiBaseUrl = ud.apiBaseUrl;
        this.extraData = ud.extraData;

        return true;
    }

    /**
     * With no stored sdk_config, RemoteConfig receives null; malformed stored JSON makes
     * JsonParser throw here.
     */
    public final RemoteConfig getConfig() {
        if (config == null) {
            String configJsonString = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE)
                    .getString("sdk_config", null);

            JsonObject source = configJsonString != null ?
                    new JsonParser().parse(configJsonString).getAsJsonObject() :
                    null;

            config = new RemoteConfig(source);
        }

        return config;
    }

    /**
     * Singleton initializer
     *
     * @return The singleton instance of SessionManager
     */
    public static SessionManager getInstance(Context context) {
        // The context argument matters only when no instance exists; later calls return the
        // existing instance.
        if (instance == null) {
            instance = new SessionManager(context);
        }

        return instance;
    }

    public int getRetryCount() {
        // Each getter starts from a fixed default and uses the config value only when it is
        // non-null; here 2 is returned unless minSameActivities is set.
        int ret = 2;

        if (getConfig().location.activity.minSameActivities != null) {
            ret = getConfig().location.activity.minSameActivities;
        }

        return ret;
    }

    public int getBatchSize() {
        int ret = 100;

        if (getConfig().location.proximity.nearRadius != null) {
            ret = getConfig().location.proximity.nearRadius;
        }

        return ret;
    }

    public int getSessionTimeoutMs() {
        // The default is 1000 × 60 × 120 = 7,200,000 ms, replaced by joinLimitTime when present.
        int ret = 1000 * 60 * 120;

        if (getConfig().trackingSession.joinLimitTime != null) {
            ret = getConfig().trackingSession.joinLimitTime;
        }

        return ret;
    }

    public float getSensorWeightA() {
        // The default is 4.1666665 unless userMaxCyclingVelocity is set; the three weight getters
        // below follow the same pattern, each with its own velocity field.
        float ret = 4.1666665f;

        if (getConfig().location.velocity.userMaxCyclingVelocity != null) {
            ret = getConfig().location.velocity.userMaxCyclingVelocity;
        }

        return ret;
    }

    public float getSensorWeightB() {
        float ret = 3.0555556f;

        if (getConfig().location.velocity.userMaxRunningVelocity != null) {
            ret = getConfig().location.velocity.userMaxRunningVelocity;
        }

        return ret;
    }

    public float getSensorWeightC() {
        float ret = 0.5555556f;

        if (getConfig().location.velocity.userMaxStillVelocity != null) {
            ret = getConfig().location.velocity.userMaxStillVelocity;
        }

        return ret;
    }

    public float getSensorWeightD() {
        float ret = 1.9444444f;

        if (getConfig().location.velocity.userMaxWalkingVelocity != null) {
            ret = getConfig().location.velocity.userMaxWalkingVelocity;
        }

        return ret;
    }

    /**
     * InsideLogSaver passes this value as the scoped flag for its building lookup and download.
     */
    public boolean isEnabled() {
        // Zip code mode: off unless the config turns it on.
        return (getConfig().useZipCodeMode != null ? getConfig().useZipCodeMode : false);
    }
}
