/*
 * Pairs the Retrofit service for the Salida API with the token that callers send along with it.
 */
package com.pelretia.salida;

/**
 * A client of the Salida API: its service and the user token it sends.
 */
public abstract class SalidaApiClient {
    public abstract TrackingService getService();

    public abstract String getToken();
}
