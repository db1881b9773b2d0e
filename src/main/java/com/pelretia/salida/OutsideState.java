/*
 * OUTSIDE state of the location machine. In-local and in-Google events call machine.resetToAround,
 * and a session event starts TRACKING.
 */
package com.pelretia.salida;

public class OutsideState extends LocationState {

    public OutsideState(LocationStateMachine2 owner) {
        super(owner);
    }


    @Override public void onInLocal() {
        logTransition("inLocal");

        machine.resetToAround();
    }

    @Override public void onInSession() {
        logTransition("inSession");

        //Start tracking
        machine.updateState(LocationStateType.TRACKING);
    }

    @Override public void onInGoogle() {
        logTransition("inGoogle");
        machine.resetToAround();
    }

    @Override public LocationStateType getType() {
        return LocationStateType.OUTSIDE;
    }
}
