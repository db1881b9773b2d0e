/*
 * State handler that starts tracking on entry and schedules Wi-Fi scans at the machine's
 * foreground interval.
 */
package com.pelretia.salida;

/**
 * TRACKING_FOREGROUND: tracking while the device is connected with Wi-Fi on, scanning at the
 * foreground interval; when that stops it goes back to TRACKING.
 */
public class TrackingState extends TrackingStateHandler {
    public TrackingState(LocationStateMachine2 machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        // Keeps the first entry time when the state is entered again, so re-entering doesn't move
        // it.
        enteredAt = enteredAt != null ? enteredAt : new java.util.Date();
        startTracking();
        int interval = machine.counters.foregroundInterval;
        // The same interval is passed for both timing arguments, and the tag names the schedule.
        machine.wifiWrapper.schedule(interval, interval, "TRACKING_FOREGROUND");
    }

    @Override
    public void onExit() {
        // Leaving while still in the foreground changes nothing here; otherwise the machine falls
        // back to TRACKING.
        if (!isInForeground()) {
            machine.updateState(LocationStateType.TRACKING);
        }
    }

    @Override
    public void onNear() {
        reportState("TRACKING_FOREGROUND");
    }

    @Override
    public LocationStateType getType() {
        return LocationStateType.TRACKING_FOREGROUND;
    }
}
