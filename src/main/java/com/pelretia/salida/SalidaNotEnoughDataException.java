/*
 * Another SalidaStateException for an uncomputable current zone; the message carries the reason.
 */
package com.pelretia.salida;

/**
 * The current zone can't be computed; see the message.
 */
public class SalidaNotEnoughDataException extends SalidaStateException {
    public SalidaNotEnoughDataException(String message) {
        super(message);
    }
}
