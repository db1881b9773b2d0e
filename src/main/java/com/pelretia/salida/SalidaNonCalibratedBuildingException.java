/*
 * A SalidaStateException raised when the current zone can't be computed, with the reason in its
 * message.
 */
package com.pelretia.salida;

/**
 * The current zone can't be computed; see the message.
 */
public class SalidaNonCalibratedBuildingException extends SalidaStateException {
    public SalidaNonCalibratedBuildingException(String message) {
        super(message);
    }
}
