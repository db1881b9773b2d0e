/*
 * Holds the app identity and storage handles, and builds two strings from device state: a
 * User-Agent line and a Base64 token. buildUserAgent reads the build, locale, screen layout,
 * density, stored email and cached remote SCP. buildAuthToken shuffles six values, one of them
 * such a User-Agent, and prefixes the shuffle order.
 */
package com.pelretia.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.Random;

public class ClientContext {
    public Context context;
    public String appId;
    public String appKey;
    public UserStore prefs;
    public ScpPreferences scpStorage;

    public ClientContext(Context context, String appId, String appKey, UserStore prefs, ScpPreferences scpStorage) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.prefs = prefs;
        this.scpStorage = scpStorage;
    }

    public String buildUserAgent(String clientSystem, String clientSystemVersion) {
        String osVersion = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String localization = context.getResources().getConfiguration().locale.toString();
        String userEmail = prefs.preferences.getString("USER_EMAIL", null);
        // Falls back to the fixed label when no email is stored or the stored one is empty, so a
        // logged-out device still fills the user slot.
        String labelUserId = "[not logged user]";
        if (userEmail != null && !userEmail.isEmpty()) labelUserId = userEmail;

        // Masking keeps only the size bits of screenLayout; any value other than the four named
        // sizes maps to "undefined".
        int screenSize = (this.context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK);
        String screenLabel;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenLabel = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenLabel = "xlarge";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenLabel = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenLabel = "small";
                break;
            default:
                screenLabel = "undefined";
                break;
        }

        int dpi = this.context.getResources().getDisplayMetrics().densityDpi;
        String screenDensity;
        // Thresholds are tested from highest down and the first one met wins: 320 dpi gives xhdpi,
        // 213 falls below DENSITY_HIGH (240) but reaches 210 and gives tvdpi, and anything under
        // DENSITY_LOW gives unknown.
        if (DisplayMetrics.DENSITY_XXHIGH <= dpi) {
            screenDensity = "xxhdpi";
        } else if (DisplayMetrics.DENSITY_XHIGH <= dpi) {
            screenDensity = "xhdpi";
        } else if (DisplayMetrics.DENSITY_HIGH <= dpi) {
            screenDensity = "hdpi";
        } else if (210 <= dpi) {
            screenDensity = "tvdpi";
        } else if (DisplayMetrics.DENSITY_MEDIUM <= dpi) {
            screenDensity = "mdpi";
        } else if (DisplayMetrics.DENSITY_LOW <= dpi) {
            screenDensity = "ldpi";
        } else {
            screenDensity = "unknown";
        }

        EntitySCP remoteScp = scpStorage.getRemoteScp();
        // A null clientSystemVersion puts the literal text %s in both the appId slot and the
        // trailing version slot instead of real values, which is what buildAuthToken's call
        // produces.
        return String.format(Locale.getDefault(),
                "%s/%s (Android; Android %s; %s %s; %s; %s; %s; %s; %s %s)",
                (remoteScp != null) ?
                        remoteScp.applicationName : "Common",
                (clientSystemVersion != null) ? appId : "%s",
                osVersion, manufacturer, model, localization, screenLabel, screenDensity,
                labelUserId, clientSystem, (clientSystemVersion != null) ?
                        clientSystemVersion : "%s");
    }

    public String buildAuthToken (String userId, String serviceId, String serviceSecret, String remoteUrl) {
        // Random order of the six values; the order itself is sent ahead of the values
        int[] ids = {-1, -1, -1, -1, -1, -1};
        // Rejection sampling: draw 0 to 5 and keep the draw only if no earlier slot holds it,
        // until all six slots form a permutation; ids[k] is the position of the k-th value below.
        int freeId = 0;
        while (freeId < 6) {
            int randomNum = new Random().nextInt(6);
            boolean found = false;
            for (int aux = 0; aux < 6; aux++) {
                if (ids[aux] == randomNum) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                ids[freeId] = randomNum;
                freeId++;
            }
        }

        String[] data = new String[6];
        // Example: ids {2,0,5,1,3,4} puts appKey at data[2], the User-Agent at data[0] and the
        // timestamp at data[4], and the joined string starts with 2::0::5::1::3::4::.
        data[ids[0]] = appKey;
        data[ids[1]] = buildUserAgent(serviceId, null);
        data[ids[2]] = remoteUrl;
        data[ids[3]] = serviceId;
        data[ids[4]] = userId;
        data[ids[5]] = String.valueOf(System.currentTimeMillis());

        String originalKey = (ids[0] + "::" + ids[1] + "::" + ids[2] + "::" + ids[3] +
                "::" + ids[4] + "::" + ids[5] + "::" + data[0] + "::" + data[1] + "::" +
                data[2] + "::" + data[3] + "::" + data[4] + "::" + data[5]);

        // getBytes uses the platform default charset; NO_WRAP keeps the Base64 output on one line
        // with no trailing newline.
        return Base64.encodeToString(originalKey.getBytes(), Base64.NO_WRAP);
    }
}
