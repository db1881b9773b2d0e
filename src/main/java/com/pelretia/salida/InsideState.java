/*
 * The BREAK state. Entering it stops Wi-Fi scanning, a local detection restarts the machine from
 * AROUND, and an in-session signal moves it straight to TRACKING.
 */
package com.pelretia.salida;

/**
 * BREAK: the user stayed out of the building too long while AROUND. Scans stop; a detection
 * inside the building starts again from AROUND, and an open session resumes tracking.
 */
public class InsideState extends LocationState {
    public InsideState(LocationStateMachine2 machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // No scan ticks run while in this state, so it is left only when onInLocal or onInSession
        // is called.
        machine.wifiWrapper.cancel();
    }

    @Override
    public void onInLocal() {
        logTransition("inLocal");
        machine.resetToAround();
    }

    @Override
    public void onInSession() {
        logTransition("inSession");
        machine.updateState(LocationStateType.TRACKING);
    }

    @Override
    public LocationStateType getType() {
        return LocationStateType.BREAK;
    }
}
