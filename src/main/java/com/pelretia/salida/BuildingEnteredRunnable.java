/*
 * Adds nothing to InReceivedNotifier; the listener and the building go straight to its
 * constructor.
 */
package com.pelretia.salida;

/**
 * Tells one listener that a building was entered.
 */
public class BuildingEnteredRunnable extends InReceivedNotifier {
    public BuildingEnteredRunnable(InOutListener listener, Building building) {
        super(listener, building);
    }
}
