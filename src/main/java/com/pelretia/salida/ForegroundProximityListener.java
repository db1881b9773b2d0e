/*
 * Acts on a building detection result for one fixed location. It updates LocationStateMachine by
 * leaving or entering a building, then reports that location to LocationReporter, using the
 * receiver's context for both steps.
 */
package com.pelretia.salida;

import android.location.Location;

public class ForegroundProximityListener implements BuildingDetector.DetectionListener {
    public final GoogleLocationProximityBroadcastReceiver receiver;
    public final Location location;

    public ForegroundProximityListener(GoogleLocationProximityBroadcastReceiver receiver, Location location) {
        this.receiver = receiver;
        this.location = location;
    }

    @Override
    public void onOutside(BuildingModel nearestBuilding) {

        LocationStateMachine.leaveBuilding(receiver.context);
        Logger.d("SLD-GglProximity", "Sending ForegroundLocation OUTSIDE without building.");
        // The nearest building is not passed on; an outside report carries null instead.
        LocationReporter.getInstance(receiver.context).reportLocation(location, null);
    }

    @Override
    public void onInside(BuildingModel currentBuilding) {
        LocationStateMachine.enterBuilding(receiver.context, currentBuilding);
        Logger.d("SLD-GglProximity", "Sending ForegroundLocation INSIDE in " + currentBuilding.id);
        LocationReporter.getInstance(receiver.context).reportLocation(location, currentBuilding);
    }
}
