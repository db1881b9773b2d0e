/*
 * SalidaStateException for an uncomputable current zone, its reason given in the message.
 */
package com.pelretia.salida;

/**
 * The current zone can't be computed; see the message.
 */
public class SalidaNotInsideAnyBuildingException extends SalidaStateException {
    public SalidaNotInsideAnyBuildingException(String message) {
        super(message);
    }
}
