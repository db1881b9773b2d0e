/*
 * Handles location events while the machine is in the AROUND state and times how long out-of-local
 * readings last. A first-out time, kept in the machine's StatePreferences cache and the
 * "around_first_out_time" preference, is reset to Long.MIN_VALUE on in-local, near and
 * new-building events, and is set on the first out reading after a reset. When out readings have
 * lasted longer than maxOutMillis, the machine moves to BREAK. A session event moves it to
 * TRACKING, a new building moves it to OUTSIDE, and entering the state schedules WiFi sampling.
 */
package com.pelretia.salida;

public class AroundState extends LocationState {

    /**
     * Copied from the machine's counters once, at construction.
     */
    public int maxOutMillis;

    public AroundState(LocationStateMachine2 owner) {
        super(owner);
        maxOutMillis = owner.counters.maxOutMillis;
    }

    @Override public void onInLocal() {
        logTransition("inLocal");

        setAroundFirstOutTime(Long.MIN_VALUE);

        machine.refreshBuilding();
    }

    @Override public void onOutLocal() {
        logTransition("outLocal");

        //Read the stored first out time once and keep it cached
        StatePreferences store = machine.locationProvider;
        // A cached 0 means the value has not been read yet. A missing preference loads as
        // Long.MIN_VALUE.
        if (store.aroundFirstOutTime == 0L) {
            store.aroundFirstOutTime = store.preferences.getLong("around_first_out_time", Long.MIN_VALUE);
        }
        long aroundFirstOutTime = store.aroundFirstOutTime;
        // Long.MIN_VALUE means no out reading since the last reset, so this reading starts the
        // timer.
        if (aroundFirstOutTime == Long.MIN_VALUE) {
            setAroundFirstOutTime(System.currentTimeMillis());
        }

        //If we spend long in AroundState... go to BREAK
        if (System.currentTimeMillis() - aroundFirstOutTime > maxOutMillis) {
            // Example: with maxOutMillis 600000, an out reading more than 10 minutes after the
            // stored first one switches to BREAK.
            machine.updateState(LocationStateType.BREAK);
        }
    }

    @Override public void onNear() {
        reportState("AROUND");

        setAroundFirstOutTime(Long.MIN_VALUE);
    }

    @Override public void onInSession() {
        logTransition("inSession");

        //Start tracking!!!!
        machine.updateState(LocationStateType.TRACKING);
    }

    @Override public void onInLocalNewBuilding() {
        logTransition("inLocalNewBuilding");

        setAroundFirstOutTime(Long.MIN_VALUE);
        machine.updateState(LocationStateType.OUTSIDE);
    }

    @Override public void onEnter() {
        super.onEnter();
        LocationStateMachine2 con = machine;
        // Passes 0, the configured sample count and the AROUND tag to the WiFi wrapper's
        // scheduler.
        con.wifiWrapper.schedule(0, con.counters.sampleCount, "AROUND");
    }

    @Override public LocationStateType getType() {
        return LocationStateType.AROUND;
    }
}
