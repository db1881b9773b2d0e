/*
 * A Runnable that calls outReceived on its listener with its building, so the call can be handed
 * to anything that runs Runnables.
 */
package com.pelretia.salida;

/**
 * Tells one listener that a building was left (building is null when it is not known).
 */
public class BuildingExitedRunnable implements Runnable {
    public final InOutListener listener;
    public final Building building;

    public BuildingExitedRunnable(InOutListener listener, Building building) {
        this.listener = listener;
        this.building = building;
    }

    @Override
    public void run() {
        // Passes the building through even when it is null, so the listener must accept null.
        listener.outReceived(building);
    }
}
