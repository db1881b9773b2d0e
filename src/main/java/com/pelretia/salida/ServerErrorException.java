/*
 * Carries an HTTP error answer as a NetworkIoException, so code catching that type also catches
 * it.
 */
package com.pelretia.salida;

/**
 * An HTTP error answer of the Salida API, thrown by ErrorInterceptor.
 */
public class ServerErrorException extends NetworkIoException {
    public ServerErrorException(String message) {
        super(message);
    }
}
