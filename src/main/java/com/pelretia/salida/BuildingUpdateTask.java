/*
 * Tells the TrackingManager to notify an entrance while the session runs and a building is known.
 * Otherwise it notifies an exit with whatever currentBuilding holds, which may be null.
 */
package com.pelretia.salida;

public class BuildingUpdateTask extends StateTask {
    public BuildingUpdateTask(LocationStateMachine2 owner) {
        super(owner);
    }

    @Override
    public void run2() {
        TrackingManager manager = owner.sessionManager;

        // Notify entrance event when the session is running
        if (manager.isRunning()) {
            BuildingModel model = manager.currentBuilding;
            if (model != null) {
                manager.notifyEntered(manager.context, model);
            }
        } else {
            // Notify exit event
            manager.notifyExited(manager.context, manager.currentBuilding);
        }
    }
}
