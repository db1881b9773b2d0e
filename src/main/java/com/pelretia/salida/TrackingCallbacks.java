/*
 * Detection listener that forwards inside and outside verdicts to LocationStateMachine, using the
 * tracking manager's context. The building is ignored on outside.
 */
package com.pelretia.salida;

public class TrackingCallbacks implements BuildingDetector.DetectionListener {
    public final TrackingManager trackingManager;

    public TrackingCallbacks (TrackingManager trackingManager) {
        this.trackingManager = trackingManager;
    }

    @Override
    public void onOutside(BuildingModel building) {
        LocationStateMachine.leaveBuilding(trackingManager.context);
    }

    @Override
    public void onInside(BuildingModel building) {
        LocationStateMachine.enterBuilding(trackingManager.context, building);
    }
}
