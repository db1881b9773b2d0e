/*
 * Receives either the resolved Zone or the Throwable that stopped the lookup.
 */
package com.pelretia.salida;

/**
 * Told the zone the user is in (Salida.getLocationZone).
 */
public interface ZoneLocationListener {
    void onZoneLocationReceived(Zone zone);

    void onZoneLocationError(Throwable throwable);
}
