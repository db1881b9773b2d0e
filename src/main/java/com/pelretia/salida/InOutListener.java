/*
 * Callbacks for the user entering or leaving a building.
 */
package com.pelretia.salida;

/**
 * Told on the main thread when the user enters or leaves a building (Salida.addInOutListener).
 */
public interface InOutListener {
    void inReceived(Building building);

    void outReceived(Building building);
}
