/*
 * Static helpers for location tracking: choosing an update interval from config, building states
 * for LocationStateMachine2, and deciding whether a detected activity should change the location
 * requests. It also covers time formatting, night-hour checks, gzip compression, provider listing
 * and per-session cache folders. Four static fields carry state between calls: a lazily built ISO
 * formatter, a running record of the latest relevant activity and its repeats, the last sync
 * launch time for throttling, and the SessionManager stored by shouldNotifyActivity.
 * getLastActivity reads that SessionManager when it must create a record, so shouldNotifyActivity
 * has to run first.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

public class LocationUtils {

    /**
     * Built on the first formatIso8601 call and reused, so the default time zone and locale in
     * force at that moment stay with it.
     */
    public static SimpleDateFormat isoFormat;

    /**
     * Latest activity that passed the type and confidence checks, with how many times in a row it
     * was seen; it is replaced when a different type arrives.
     */
    public static ActivityRecord lastActivity;

    /**
     * Clock time in milliseconds of the last sync thread launch; starting at 0 lets the first call
     * through.
     */
    public static long lastNotifyTime;

    /**
     * Set on each shouldNotifyActivity call and read by getLastActivity; null until the first such
     * call.
     */
    public static SessionManager settings;

    /**
     * Returns the smallest of three intervals in milliseconds: one for the activity priority, one
     * for the last location state and one for movement. Each is read from the proximity config,
     * with a built-in default when the config value is null. Example with no config values:
     * priority 2 gives 60000, state "NEAR" gives 20000 and moving gives 10000, so the result is
     * 10000. Priority 3, a null state and not moving give 300000 three times, so the result is
     * 300000.
     */
    public static int getUpdateInterval(Context context, int priority, String lastLocationState, boolean moving) {
        SessionManager settings = SessionManager.getInstance(context);
        int priorityInterval;
        switch (priority) {
            case 0:
                if (settings.getConfig().location.proximity.vehicleUpdateInterval != null) {
                    priorityInterval = settings.getConfig().location.proximity.vehicleUpdateInterval.intValue();
                } else {
                    priorityInterval = 30000;
                }
                break;
            case 1:
                if (settings.getConfig().location.proximity.bicycleUpdateInterval != null) {
                    priorityInterval = settings.getConfig().location.proximity.bicycleUpdateInterval.intValue();
                } else {
                    priorityInterval = 30000;
                }
                break;
            case 2:
                if (settings.getConfig().location.proximity.walkingUpdateInterval != null) {
                    priorityInterval = settings.getConfig().location.proximity.walkingUpdateInterval.intValue();
                } else {
                    priorityInterval = 60000;
                }
                break;

            // Any priority other than 0, 1 or 2, negative ones included, takes the still interval,
            // which defaults to 300000.
            default:
                if (settings.getConfig().location.proximity.stillUpdateInterval != null) {
                    priorityInterval = settings.getConfig().location.proximity.stillUpdateInterval.intValue();
                } else {
                    priorityInterval = 300000;
                }
                break;
        }
        // This 60000 survives only in the "AROUND" case with no stateAroundUpdateInterval, since
        // every other branch assigns its own value.
        int stateInterval = 60000;
        settings = SessionManager.getInstance(context);
        // A switch on a null String would throw, so a null state is handled here and treated like
        // an unknown state name.
        if (lastLocationState == null) {
            if (settings.getConfig().location.proximity.stateOtherUpdateInterval != null) {
                stateInterval = settings.getConfig().location.proximity.stateOtherUpdateInterval.intValue();
            } else {
                stateInterval = 300000;
            }
        } else {
            switch (lastLocationState) {
                case "NEAR":
                    if (settings.getConfig().location.proximity.stateNearUpdateInterval != null) {
                        stateInterval = settings.getConfig().location.proximity.stateNearUpdateInterval.intValue();
                    } else {
                        stateInterval = 20000;
                    }
                    break;
                case "TRACKING_FOREGROUND":
                    if (settings.getConfig().location.proximity.stateTrackingUpdateInterval != null) {
                        stateInterval = settings.getConfig().location.proximity.stateTrackingUpdateInterval.intValue();
                    } else {
                        stateInterval = 30000;
                    }
                    break;
                case "AROUND":
                    if (settings.getConfig().location.proximity.stateAroundUpdateInterval != null) {
                        stateInterval = settings.getConfig().location.proximity.stateAroundUpdateInterval.intValue();
                    }
                    break;
                case "TRACKING":
                    if (settings.getConfig().location.proximity.stateTrackingUpdateInterval != null) {
                        stateInterval = settings.getConfig().location.proximity.stateTrackingUpdateInterval.intValue();
                    } else {
                        stateInterval = 30000;
                    }
                    break;
                default:
                    if (settings.getConfig().location.proximity.stateOtherUpdateInterval != null) {
                        stateInterval = settings.getConfig().location.proximity.stateOtherUpdateInterval.intValue();
                    } else {
                        stateInterval = 300000;
                    }
                    break;
            }
        }
        // Moving uses minProcessInterval, default 10000, which caps the result at 10000 unless
        // configured; standing still keeps 300000 unless stillUpdateInterval is set.
        int locationStateInterval = 300000;
        settings = SessionManager.getInstance(context);
        if (moving) {
            if (settings.getConfig().location.proximity.minProcessInterval != null) {
                locationStateInterval = settings.getConfig().location.proximity.minProcessInterval.intValue();
            } else {
                locationStateInterval = 10000;
            }
        } else {
            if (settings.getConfig().location.proximity.stillUpdateInterval != null) {
                locationStateInterval = settings.getConfig().location.proximity.stillUpdateInterval.intValue();
            }
        }
        return Math.min(Math.min(priorityInterval, stateInterval), locationStateInterval);
    }

    /**
     * Picks the state class by enum ordinal, so reordering the LocationStateType constants changes
     * which class is built. A null enteredTime keeps whatever the new state set for itself.
     */
    public static LocationState createProviderRequest(LocationStateType stateName, LocationStateMachine2 stateMachine, Date enteredTime) {
        if (stateName == null) {
            throw new IllegalArgumentException("Param can not be null");
        }
        LocationState nextState;
        switch (stateName.ordinal()) {
            case 0:
                nextState = new OutsideState(stateMachine);
                break;
            case 1:
                nextState = new AroundState(stateMachine);
                break;
            case 2:
                nextState = new NearState(stateMachine);
                break;
            case 3:
                nextState = new InsideState(stateMachine);
                break;
            case 4:
                nextState = new TrackingState(stateMachine);
                break;
            case 5:
                nextState = new TrackingStateHandler(stateMachine);
                break;
            // Any constant whose ordinal is above 5 is rejected here.
            default:
                throw new IllegalArgumentException();
        }
        if (enteredTime != null) {
            nextState.enteredAt = enteredTime;
        }
        return nextState;
    }

    /**
     * Formats the instant in the formatter's stored time zone, with a numeric zone offset at the
     * end.
     */
    public static String formatIso8601(long timestamp) {
        if (isoFormat == null) {
            isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        }
        return isoFormat.format(new Date(timestamp));
    }

    /**
     * Returns the absolute path of the session's folder under ca_aps in the app files directory,
     * creating it and any missing parents when absent; the same session id maps to the same path.
     */
    public static String getCacheDirectoryFor(Context context, long sessionId) {
        File cacheDir = new File(context.getFilesDir().getAbsolutePath() + "/ca_aps/" + sessionId);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Maps each enabled provider name to LocationProviderType, keeping one entry per name in the
     * same order. A name other than passive, gps or network adds a null entry.
     */
    public static List<LocationProviderType> getEnabledProviders(Context context) {
        List<String> enabledProviders = ((LocationManager) context.getSystemService("location")).getProviders(true);
        List<LocationProviderType> providers = new ArrayList(enabledProviders.size());
        LocationProviderType provider = null;
        for (String str : enabledProviders) {
            char c = '\uffff';
            // Switching on the hash first and confirming with equals stops a different name with a
            // colliding hash from matching.
            switch (str.hashCode()) {
                case -792039641:
                    if (str.equals(LocationManager.PASSIVE_PROVIDER)) {
                        c = 0;
                        break;
                    }
                    break;
                case 102570:
                    if (str.equals("gps")) {
                        c = 1;
                        break;
                    }
                    break;
                case 1843485230:
                    if (str.equals(LocationManager.NETWORK_PROVIDER)) {
                        c = 2;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    provider = LocationProviderType.PASSIVE;
                    break;
                case 1:
                    provider = LocationProviderType.GPS;
                    break;
                case 2:
                    provider = LocationProviderType.NETWORK;
                    break;
                default:
                    provider = null;
                    break;
            }
            providers.add(provider);
        }
        return providers;
    }

    /**
     * At most one NotifyRunnable thread starts per 30000 ms window; calls inside the window are
     * dropped, not queued. Example: after a launch at t=0, a call at 20000 is dropped. A call at
     * 30000 is still dropped because the test is strictly greater, and a call at 30001 starts a
     * thread.
     */
    public static synchronized void triggerThrottledSync(Context context, String param) {
        // The inner block takes the same class lock that the synchronized method already holds, so
        // the time check and the update happen as one step across threads.
        synchronized (LocationUtils.class) {
            if (System.currentTimeMillis() - lastNotifyTime > 30000) {
                new Thread(new NotifyRunnable(context, param)).start();
                lastNotifyTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Returns true only when every check passes. The call must be forced, or both locations must
     * be present with the new one more than 5000 ms newer than BuildingDetector's last. The
     * activity type must not be 4, 5, 7 or 8, and its confidence must reach minConfidence (default
     * 35). It must differ from LastActivityStore's value, and the running record's repeat count
     * must reach getRetryCount(). On true, the new type has already gone to
     * ActivityRecord.setLastActivity, GoogleLocationManager and preferences, and
     * updateLocationRequests has run.
     */
    public static boolean shouldNotifyActivity(Location location, com.google.android.gms.location.DetectedActivity activity, Context context, boolean forceDetection) {
        boolean result = false;
        settings = SessionManager.getInstance(context);
        Location lastLocation = BuildingDetector.getInstance(context).getLastLocation();
        // When not forced, a null location, no earlier location or a gap of 5000 ms or less
        // returns false without reading the activity.
        if (forceDetection || (location != null && lastLocation != null && location.getTime() - lastLocation.getTime() > 5000)) {
            String str = "SLD-GglShouldNotify";
            Logger.d(str, "Best activity: " + activity);
            int config;
            int confidence = activity.getConfidence();
            boolean isRelevantActivity = activity.getType() != 5 && activity.getType() != 4 && activity.getType() != 8 && activity.getType() != 7;
            if (isRelevantActivity) {
                if (settings.getConfig().location.activity.minConfidence != null) {
                    config = settings.getConfig().location.activity.minConfidence.intValue();
                } else {
                    config = 35;
                }
                if (confidence >= config) {
                    result = true;
                }
            }
            if (result) {
                Logger.d(str, "This activity is relevent and reliable");
                boolean shouldNotify;
                int bestActivityType = activity.getType();
                ActivityRecord newActivity = getLastActivity();
                Logger.d(str, "Last saved activity: " + newActivity);
                // A repeat of the saved type bumps its count, and any other type starts a fresh
                // record. Either way it becomes the stored record, even when nothing is notified.
                if (newActivity.activityType == bestActivityType) {
                    newActivity.repeatCount = newActivity.repeatCount + 1;
                } else {
                    newActivity = new ActivityRecord(bestActivityType);
                }
                Logger.d(str, "New activity which will be saved: " + newActivity);
                lastActivity = newActivity;
                // The check uses LastActivityStore's value, not the running record, so a reading
                // equal to that value is never passed on however often it repeats.
                if (LastActivityStore.getInstance(context).getLastActivity() != activity.getType()) {
                    Logger.d(str, "This activity is distinct and should be notified");
                    int lastActivityRepeat = getLastActivity().repeatCount;
                    // Example: with getRetryCount() of 3, a type must be seen enough times in a
                    // row for repeatCount to reach 3 before it is passed on; with fewer, only the
                    // record is updated.
                    if (lastActivityRepeat >= settings.getRetryCount()) {
                        Logger.d(str, "This activity has " + getLastActivity().repeatCount + " repeats, so notify it");
                        ActivityRecord.setLastActivity(activity.getType());
                        GoogleLocationManager locationManager = GoogleLocationManager.getInstance(context, false);
                        Logger.d("SLD-GglLocation", "New activity received: " + activity);
                        Logger.d("SLD", "New activity received" + activity);
                        // The manager's field is set before its preference is written and before
                        // updateLocationRequests runs. The recomputed requests therefore use the
                        // new type together with the manager's current location state.
                        int receivedActivity = locationManager.lastActivity = activity.getType();
                        SalidaPrefs.getPreferences(locationManager.activityStore.context).edit().putInt("last_activity", receivedActivity).apply();
                        locationManager.updateLocationRequests(locationManager.lastActivity, locationManager.locationState, MovementTracker.getInstance(locationManager.context));
                        int savedActivity = activity.getType();
                        SalidaPrefs.getPreferences(LastActivityStore.getInstance(context).context).edit().putInt("last_activity", savedActivity).apply();
                        shouldNotify = true;
                    } else {
                        shouldNotify = false;
                        Logger.d(str, "This activity has " + getLastActivity().repeatCount + " repeats, so DON'T notify it");
                    }
                } else {
                    shouldNotify = false;
                    Logger.d(str, "This activity is the same as previous, so DON'T notify it");
                }
                return shouldNotify;
            }
            Logger.d(str, "This activity is not relevant or reliable, so DON'T notify it");
        }
        return false;
    }

    /**
     * Creates the first record on demand with type 3 and getRetryCount() from the static settings,
     * which is null until shouldNotifyActivity has run.
     */
    public static ActivityRecord getLastActivity() {
        if (lastActivity == null) {
            lastActivity = new ActivityRecord(3, settings.getRetryCount());
        }
        return lastActivity;
    }

    /**
     * Checks the combined case first, since a list with both NETWORK and GPS would otherwise stop
     * at NORMAL. A list with only PASSIVE or null entries, or an empty one, gives NONE.
     */
    public static ProvidersAccuracy getProvidersAccuracy(List<LocationProviderType> enabledProviders) {
        if (enabledProviders.contains(LocationProviderType.NETWORK) && enabledProviders.contains(LocationProviderType.GPS)) {
            return ProvidersAccuracy.BEST;
        }
        if (enabledProviders.contains(LocationProviderType.NETWORK)) {
            return ProvidersAccuracy.NORMAL;
        }
        if (enabledProviders.contains(LocationProviderType.GPS)) {
            return ProvidersAccuracy.LOW_INDOOR;
        }
        return ProvidersAccuracy.NONE;
    }

    /**
     * Compresses the string's bytes in the platform default charset; returns null for null input
     * and also on an IOException.
     */
    public static byte[] gzipString(String string) {
        if (string == null) {
            return null;
        }
        try {
            byte[] result;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(string.length());
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(string.getBytes());
            // Closing the gzip stream before reading the buffer writes the gzip trailer; read any
            // earlier, the bytes would be incomplete.
            gzip.close();
            bos.close();
            result = bos.toByteArray();
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    public static List<String> getEnabledProviderNames(Context context) {
        return ((LocationManager) context.getSystemService("location")).getProviders(true);
    }

    /**
     * Writes a compressed copy next to the original as <path>.gz, replacing any file of that name
     * and leaving the original in place. Returns null for null input or on an IOException while
     * copying.
     */
    public static File gzipFile(File originalFile) throws IOException {
        if (originalFile == null) {
            return null;
        }
        File compressed = new File(originalFile.getAbsoluteFile() + ".gz");
        try {
            int len;
            FileInputStream in = new FileInputStream(originalFile);
            FileOutputStream afos = new FileOutputStream(compressed);
            GZIPOutputStream out = new GZIPOutputStream(afos);
            byte[] buffer = new byte[1024];
            while (true) {
                len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            // The gzip stream is closed before its file stream so the trailer is flushed into the
            // file first.
            out.close();
            afos.close();
            in.close();
            return compressed;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the folder that holds every session folder from getCacheDirectoryFor, without
     * creating it.
     */
    public static File getCacheRootDirectory(Context context) {
        return new File(context.getFilesDir().getAbsolutePath() + "/ca_aps/");
    }

    public static boolean hasLocationPermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0 || context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * Deletes children before the directory itself, because File.delete removes a directory only
     * when it is empty.
     */
    public static void deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            for (File deleteRecursively : directory.listFiles()) {
                deleteRecursively(deleteRecursively);
            }
        }
        directory.delete();
    }

    /**
     * Night runs from nightStart (default 0) up to but not including nightEnd (default 8), both
     * read from the synchronization config. They are compared with the current hour from a
     * Calendar in the default time zone.
     */
    public static boolean isNightTime(Context context) {
        int nightStart;
        int nightEnd;
        boolean isNight = false;
        Locale locale = context.getResources().getConfiguration().locale;
        SessionManager settings = SessionManager.getInstance(context);
        long timestamp = System.currentTimeMillis();
        if (settings.getConfig().synchronization.nightStartHour != null) {
            nightStart = settings.getConfig().synchronization.nightStartHour.intValue();
        } else {
            nightStart = 0;
        }
        if (settings.getConfig().synchronization.nightEndHour != null) {
            nightEnd = settings.getConfig().synchronization.nightEndHour.intValue();
        } else {
            nightEnd = 8;
        }
        Date date = new Date(timestamp);
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime(date);
        int start;
        boolean wrapsMidnight;
        // A night span that crosses midnight is shifted so it can be compared as one range
        if (nightStart > nightEnd) {
            start = nightStart - 24;
            wrapsMidnight = true;
        } else {
            start = nightStart;
            wrapsMidnight = false;
        }
        int currentHour = calendar.get(11);
        int hour;
        // Example with night 22 to 6: start becomes -2. At hour 23, 23 > 6 so hour is -1, inside
        // [-2, 6), so it is night. At 5, hour stays 5, so it is night. At 12, hour is -12, below
        // -2, so it is not night. Equal start and end, such as 8 and 8, never count as night.
        if (wrapsMidnight && currentHour > nightEnd) {
            hour = currentHour - 24;
        } else {
            hour = currentHour;
        }
        if (hour >= start && hour < nightEnd) {
            isNight = true;
        }
        Logger.d("SLD-DateUtils", "Night [" + nightStart + " - " + nightEnd + "]. Current hour: " + currentHour + ". " + (isNight ? "Is Night" : "Not night"));
        return isNight;
    }

    public static boolean isTrackingAllowed(Context context) {
        boolean isNight = isNightTime(context);
        if (isNight) {
            Logger.warn("SLD-PermissionMgr", "Tracking not allowed because night has started");
        }
        return !isNight;
    }

    /**
     * Returns null when no zip code has been saved under "last_zip_code_saved".
     */
    public static String getLastZipCode(Context context) {
        return context.getSharedPreferences("salida_prefs", 0).getString("last_zip_code_saved", null);
    }

    /**
     * Builds a new formatter on every call, fixed to UTC and the US locale, with no zone marker in
     * the text.
     */
    public static final String formatUtcTimestamp(long timestamp) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timestamp));
    }
}
