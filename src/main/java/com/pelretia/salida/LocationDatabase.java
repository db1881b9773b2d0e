package com.pelretia.salida;

/**
 * The external locations' side of the SDK's database (same file as TrackingDatabase).
 */
public class LocationDatabase extends TrackingDatabase {
}
