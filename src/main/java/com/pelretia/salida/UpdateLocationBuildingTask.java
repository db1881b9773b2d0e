/*
 * Reuses BuildingUpdateTask unchanged under its own type; only the constructor is added.
 */
package com.pelretia.salida;

/**
 * Tells the listeners again whether the user is inside a building (as BuildingUpdateTask does),
 * when a new Salida instance is created.
 */
public class UpdateLocationBuildingTask extends BuildingUpdateTask {
    public UpdateLocationBuildingTask(LocationStateMachine2 owner) {
        super(owner);
    }
}
