/*
 * Handles the TRACKING state of the location state machine. Entering starts tracking and schedules
 * periodic wifi work, after which location events drive the handler. Leaving the building or
 * seeing a new one starts a timer, kept through the first-time accessors with Long.MIN_VALUE
 * meaning unset. Only when the condition outlasts its timeout does the handler change state and
 * stop the session via resetTimers. Being inside again clears both timers.
 */
package com.pelretia.salida;

public class TrackingStateHandler extends LocationState {
    public static int insideTimeoutMs;
    public static int buildingTimeoutMs;

    public TrackingStateHandler(LocationStateMachine2 machine) {
        super(machine);

        // These timeouts are static, so constructing a handler overwrites the values seen by every
        // instance.
        insideTimeoutMs = machine.counters.trackingOutTimeout;
        buildingTimeoutMs = machine.counters.trackingNewBuildingTimeout;
    }

    @Override
    public void onEnter() {
        super.onEnter();

        startTracking();
        machine.wifiWrapper.schedule(machine.counters.trackingInterval, machine.counters.trackingInterval, "TRACKING");
    }

    @Override
    public LocationStateType getType() {
        return LocationStateType.TRACKING;
    }

    @Override
    public void onInLocal() {
        logTransition("inLocal");

        setTrackingFirstOutTime(Long.MIN_VALUE);
        setTrackingFirstNewBuildingTime(Long.MIN_VALUE);
        machine.locationProvider.preferences.edit().putLong("last_inside_time", System.currentTimeMillis()).apply();
    }

    @Override
    public void onNear() {
        reportState("TRACKING");
    }

    @Override
    public void onInSession() {
        logTransition("inSession");

        machine.updateState(LocationStateType.TRACKING);
        processScanResults();
    }

    @Override
    public void onExit() {
        if (isInForeground()) {
            machine.updateState(LocationStateType.TRACKING_FOREGROUND);
        }
    }

    @Override
    public void onInLocalNewBuilding() {
        logTransition("inLocalNewBuilding");

        long internalTimeFromFirstConditionMet = getTrackingFirstNewBuildingTime();
        // On the first call the local copy still holds Long.MIN_VALUE. Subtracting it from the
        // current time wraps to a large negative number, so the timeout check fails and this call
        // only starts the timer.
        if (internalTimeFromFirstConditionMet == Long.MIN_VALUE) {
            setTrackingFirstNewBuildingTime(System.currentTimeMillis());
        }

        // wait on new conditions for a timeout period
        if ((System.currentTimeMillis() - internalTimeFromFirstConditionMet) > buildingTimeoutMs) {
            // With buildingTimeoutMs 60000 and a first sighting at time T, a call at T plus 61000
            // resets to around and stops the session.
            machine.resetToAround();
            resetTimers();
        }
    }

    @Override
    public void onOutLocal() {
        logTransition("outLocal");

        long firstOutTime = getTrackingFirstOutTime();
        if (firstOutTime == Long.MIN_VALUE) {
            setTrackingFirstOutTime(System.currentTimeMillis());
        }

        // wait on new conditions for a timeout period
        if ((System.currentTimeMillis() - firstOutTime) > insideTimeoutMs) {
            machine.updateState(LocationStateType.OUTSIDE);
            resetTimers();
        }
    }

    @Override
    public void onOutsideGoogle() {
        super.onOutsideGoogle();

        // Stop the session and reset the timers
        resetTimers();
    }

    public final void resetTimers() {
        machine.sessionManager.stop();

        setTrackingFirstOutTime(Long.MIN_VALUE);
        setTrackingFirstNewBuildingTime(Long.MIN_VALUE);
    }
}
