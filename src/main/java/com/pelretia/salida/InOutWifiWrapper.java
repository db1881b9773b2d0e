/*
 * Wraps the platform WifiManager and drives periodic Wi-Fi scans on one background thread.
 * schedule cancels any earlier run, records the state and, for a positive period, starts a
 * fixed-rate task. Each tick first checks whether tracking is allowed; if it is not, the tick
 * submits an OutsideTask to the state machine and cancels itself. Otherwise the tick requests a
 * scan, then submits an UploadLogsJob in the two tracking states or runs a WifiScanTask directly
 * in the others. Every manager call tolerates a missing Wi-Fi service.
 */
package com.pelretia.salida;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The device's Wi-Fi for the state machine: scan results, the Wi-Fi switch, and the periodic scans
 * of the current state. Each scan runs building detection (WifiScanTask), or while tracking saves
 * the scan to the session first (UploadLogsJob, the machine's inSession); at night (config's
 * night window) the machine goes OUTSIDE instead and scanning stops.
 */
public class InOutWifiWrapper {
    public static InOutWifiWrapper instance;
    public final Context context;
    public String state;
    /**
     * There is a single thread, so scan ticks run one after another and never in parallel.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> scans;

    public InOutWifiWrapper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls build only one wrapper; it keeps the application
     * context, so a caller's short-lived context is not retained.
     */
    public static synchronized InOutWifiWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new InOutWifiWrapper(context.getApplicationContext());
        }
        return instance;
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /** The last scan's results; empty without Wi-Fi or without permission to read them. */
    public List<ScanResult> getScanResults() {
        try {
            WifiManager manager = wifiManager();
            // The platform may return null, which becomes an empty list so that callers can
            // iterate without checks.
            List<ScanResult> results = manager != null ? manager.getScanResults() : null;
            return results != null ? results : new ArrayList<ScanResult>();
        } catch (SecurityException e) {
            Logger.w("SLD-WifiWrapper", "No permission to read scan results");
            return new ArrayList<>();
        }
    }

    public boolean isWifiEnabled() {
        WifiManager manager = wifiManager();
        return manager != null && manager.isWifiEnabled();
    }

    @SuppressWarnings("deprecation")
    public void setWifiEnabled(boolean enabled) {
        WifiManager manager = wifiManager();
        if (manager != null) {
            manager.setWifiEnabled(enabled);
        }
    }

    /** The state the scans are for, as last reported. */
    public void updateState(String state) {
        this.state = state;
        Logger.d("SLD-WifiWrapper", "State " + state);
    }

    /**
     * Scans every periodMs (the first after delayMs) and runs detection on the results; replaces
     * the previous schedule. A period of 0 or less stops scanning.
     */
    @SuppressWarnings("deprecation")
    public synchronized void schedule(int delayMs, int periodMs, String state) {
        // Cancelling first keeps at most one periodic task alive: schedule(0, 15000, s) after
        // schedule(5000, 30000, s) leaves only the 15000 ms cadence.
        cancel();
        updateState(state);
        // A period of 0 or less returns after the cancel and the state update, so the wrapper ends
        // idle with the new state still recorded.
        if (periodMs <= 0) {
            return;
        }
        // Runs on the scheduler thread, not the main thread; at a fixed rate, a tick that overruns
        // delays the next one rather than overlapping it.
        scans = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                LocationStateMachine machine = LocationStateMachine.instance;
                // When tracking is no longer allowed, the machine is sent to OUTSIDE through its
                // executor and this schedule stops itself; with no machine, the tick goes on
                // scanning.
                if (machine != null && !LocationUtils.isTrackingAllowed(context)) {
                    machine.executor.submit(new OutsideTask(machine.executor.stateHolder), true);
                    cancel();
                    return;
                }
                WifiManager manager = wifiManager();
                if (manager != null) {
                    // startScan only requests a scan, and the results read afterwards may still be
                    // those of an earlier scan.
                    manager.startScan();
                }
                // The type comes from the machine's current state; with no machine it is null, and
                // the tick falls through to the WifiScanTask branch.
                LocationStateType type = machine != null ? machine.executor.stateHolder.state.getType() : null;
                if (type == LocationStateType.TRACKING || type == LocationStateType.TRACKING_FOREGROUND) {
                    // While tracking, each scan is saved to the session and detection follows
                    machine.executor.submit(new UploadLogsJob(machine.executor.stateHolder), true);
                } else {
                    new WifiScanTask(context).run();
                }
            }
        }, Math.max(0, delayMs), periodMs, TimeUnit.MILLISECONDS);
        Logger.d("SLD-WifiWrapper", "Scanning every " + periodMs + " ms for " + state);
    }

    public synchronized void cancel() {
        if (scans != null) {
            // cancel(false) lets a tick that is already running finish; only future ticks are
            // dropped.
            scans.cancel(false);
            scans = null;
        }
    }
}
