/*
 * Builds and holds the single location state machine and routes events to it as tasks on its
 * TaskExecutor. getInstance reads the stored preferences and the remote state-machine config,
 * filling each missing interval or timeout with a fixed default. It then wires the machine with
 * the Wi-Fi wrapper, tracking manager and other helpers. enterBuilding and leaveBuilding submit
 * BuildingSelectionAction and CleanupJob, creating the machine if needed. release clears the
 * singleton at once, stops scans and submits a ReleaseAction, telling the listener only after the
 * executor reports that the work finished.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Owns the location state machine (LocationStateMachine2) and the executor that runs its
 * transitions one at a time; building detections reach the machine through here.
 */
public class LocationStateMachine {

    /**
     * Invoked once by release: after the release work finishes, or immediately when no machine
     * exists.
     */
    public interface OnReleaseListener {
        /** Called once the machine has been released. */
        void startSession();
    }

    public static LocationStateMachine instance;

    public final TaskExecutor executor;

    public LocationStateMachine(LocationStateMachine2 machine) {
        executor = new TaskExecutor(machine);
    }

    /**
     * Synchronized so that only one machine is built; after release clears instance, the next call
     * builds a fresh machine from the config current at that time.
     */
    public static synchronized LocationStateMachine getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            SharedPreferences prefs = SalidaPrefs.getPreferences(appContext);
            RemoteConfig.LocationConfig.StateMachineConfig config =
                    SessionManager.getInstance(appContext).getConfig().location.stateMachine;
            LocationStateMachine2.Counters counters = new LocationStateMachine2.Counters();
            // Each counter takes its config value when present and otherwise the default shown; a
            // null around.scanInterval gives sampleCount 60000.
            counters.sampleCount = valueOr(config.around.scanInterval, 60000);
            counters.maxOutMillis = valueOr(config.around.minTimeToGetOut, 600000);
            counters.stateChangeCount = valueOr(config.near.scanInterval, 30000);
            counters.trackingCount = valueOr(config.near.minTimeToGetIn, 60000);
            counters.outsideCount = valueOr(config.near.minTimeToGetOut, 300000);
            counters.trackingInterval = valueOr(config.tracking.scanInterval, 30000);
            counters.trackingNewBuildingTimeout = valueOr(config.tracking.minTimeToGetAround, 300000);
            counters.trackingOutTimeout = valueOr(config.tracking.minTimeToGetOut, 600000);
            counters.foregroundInterval = valueOr(config.trackingForeground.scanInterval, 15000);
            LocationStateMachine2 machine = new LocationStateMachine2(appContext, prefs,
                    InOutWifiWrapper.getInstance(appContext), TrackingManager.getInstance(appContext),
                    new BuildingStore(prefs), new AroundTimer(prefs),
                    GoogleLocationManager.getInstance(appContext, false), new ConnectivityHelper(appContext), counters);
            instance = new LocationStateMachine(machine);
        }
        return instance;
    }

    /**
     * Unboxes a possibly null Integer, falling back instead of throwing a NullPointerException.
     */
    private static int valueOr(Integer value, int fallback) {
        return value != null ? value : fallback;
    }

    /** Detection placed the user inside this building. */
    public static void enterBuilding(Context context, BuildingModel building) {
        LocationStateMachine machine = getInstance(context);
        // May build the machine first if none exists; the selection is queued on the executor
        // rather than applied here.
        machine.executor.submit(new BuildingSelectionAction(machine.executor.stateHolder, building), true);
    }

    /** Detection placed the user outside every building. */
    public static void leaveBuilding(Context context) {
        LocationStateMachine machine = getInstance(context);
        machine.executor.submit(new CleanupJob(machine.executor.stateHolder), true);
    }

    /**
     * Leaves the machine: it goes OUTSIDE, forgets its building and stops; then the listener (if
     * any) is told. Without a machine the listener is told at once.
     */
    public static synchronized void release(final OnReleaseListener listener) {
        final LocationStateMachine machine = instance;
        // Clearing the field first means later getInstance or enterBuilding calls build a new
        // machine instead of reaching the one being released.
        instance = null;
        if (machine == null) {
            if (listener != null) {
                listener.startSession();
            }
            return;
        }
        // Stops scan ticks, which would otherwise keep running detection while no machine is
        // registered.
        machine.executor.stateHolder.wifiWrapper.cancel();
        // Replaces any earlier listener on the executor; when the work finishes, the callback
        // marks the executor released before informing the caller.
        machine.executor.listener = new BaseTaskManager.TaskCallback() {
            @Override
            public void onFinished() {
                machine.executor.released = true;
                if (listener != null) {
                    listener.startSession();
                }
            }
        };
        // Set before the submit, so the executor already sees it when the release action is
        // queued.
        machine.executor.finishing = true;
        machine.executor.submit(new ReleaseAction(machine.executor.stateHolder), true);
    }
}
