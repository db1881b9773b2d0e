package com.pelretia.salida;

/**
 * The tracking data: stored (local) and on the Salida API (remote).
 */
public interface TrackingRepository {
}
