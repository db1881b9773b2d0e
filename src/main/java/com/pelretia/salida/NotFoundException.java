/*
 * Subclass of NetworkIoException that passes its message up unchanged.
 */
package com.pelretia.salida;

/**
 * An HTTP error answer of the Salida API, thrown by ErrorInterceptor.
 */
public class NotFoundException extends NetworkIoException {
    public NotFoundException(String message) {
        super(message);
    }
}
