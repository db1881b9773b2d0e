/*
 * Checked exception for a failed Salida API request, keeping the message and its cause.
 */
package com.pelretia.salida;

/**
 * A request of the Salida API that failed.
 */
public class LocationException extends Exception {
    public LocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
