/*
 * Callbacks for the Salida service's lifecycle: creation, finish, and failure with its cause.
 */
package com.pelretia.salida;

/**
 * Told the life of the Salida service: created (and enabled), finished, or failed.
 */
public interface SalidaEventListener {
    void onInstanceCreated(Salida salida);

    void onFinished();

    void onError(Throwable throwable);
}
