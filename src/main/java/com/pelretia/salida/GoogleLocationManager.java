/*
 * Keeps one manager per process behind getInstance and replaces it when the previous one was
 * released. Every change of location state goes through updateLocationRequests, which asks
 * LocationUtils for an interval. A new GoogleLocationStartTask is queued only when that interval
 * differs from the last one, so repeated updates in the same situation queue nothing.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.LocationServices;

/**
 * Fused location and activity recognition for the SDK: it registers (through its queue of
 * GoogleLocation* tasks) location updates at the interval that the last activity, the state of
 * the machine and the user's movement call for, and activity updates.
 */
public class GoogleLocationManager extends TaskQueue {
    public static GoogleLocationManager instance;

    public final Context context;
    public final ContextHolder contextHolder;
    public final LastActivityStore activityStore;
    public Location lastLocation;
    public String lastLocationState;
    public String locationState;
    public int lastActivity;
    /**
     * Starts at -1, so the first call registers updates unless getUpdateInterval itself returns
     * -1.
     */
    public int intervalMs = -1;

    public GoogleLocationManager(Context context) {
        super("SLD-GglLocation");
        this.context = context;
        this.contextHolder = new ContextHolder(context);
        this.activityStore = LastActivityStore.getInstance(context);
        // Last activity and state are read from storage, so a new process resumes from the
        // previous interval choice.
        this.lastActivity = activityStore.getLastActivity();
        this.lastLocationState = SalidaPrefs.getPrefs(context).getString("last_loc_state", null);
        this.locationState = lastLocationState;
    }

    /** With start, registers location and activity updates. */
    public static synchronized GoogleLocationManager getInstance(Context context, boolean start) {
        // A released instance is replaced rather than reused, and the application context is
        // stored, so the singleton holds no short-lived context.
        if (instance == null || instance.released) {
            instance = new GoogleLocationManager(context.getApplicationContext());
        }
        if (start) {
            instance.start();
        }
        return instance;
    }

    public void start() {
        updateLocationRequests(lastActivity, lastLocationState, MovementTracker.getInstance(context));
        // Location requests are set before activity detection is queued.
        addTask(new ActivityDetectionTask(context, ActivityRecognition.getClient(context)), true);
    }

    /** Registers location updates again when the interval for this activity, state and movement changed. */
    public void updateLocationRequests(int activity, String state, MovementTracker movement) {
        locationState = state;
        int interval = LocationUtils.getUpdateInterval(context, activity, state, movement.isMoving());
        // For example, a current interval of 60000 and a new result of 60000 queue nothing, while
        // 10000 queues a start task and stores 10000.
        if (interval != intervalMs) {
            intervalMs = interval;
            addTask(new GoogleLocationStartTask(context, interval, LocationServices.getFusedLocationProviderClient(context)), true);
        }
    }

    /** A new location or state: the request follows the state. */
    public void sendLocationUpdate(Location location, String state, boolean connected) {
        // A null location keeps the previous one, yet a state change still updates the request.
        if (location != null) {
            lastLocation = location;
        }
        Logger.d("SLD-GglLocation", "Location update in state " + state + (connected ? "" : " (offline)"));
        // Uses the stored lastActivity, which this method never changes.
        updateLocationRequests(lastActivity, state, MovementTracker.getInstance(context));
    }

    /** Unregisters activity updates and drops the queue. */
    public void stop() {
        // Only activity updates are unregistered by this task.
        addTask(new ActivityDetectionStopTask(context, ActivityRecognition.getClient(context)), true);
    }
}
