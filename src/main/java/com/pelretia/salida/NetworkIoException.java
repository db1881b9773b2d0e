/*
 * IOException subtype whose only constructor takes a message string.
 */
package com.pelretia.salida;

import java.io.IOException;

public class NetworkIoException extends IOException {
    public NetworkIoException(String message) {
        super(message);
    }
}
