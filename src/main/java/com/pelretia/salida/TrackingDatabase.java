/*
 * Holds the name and schema version of the SDK's DBFlow database.
 */
package com.pelretia.salida;

/**
 * The SDK's database ("salida"): buildings, zones, tracking sessions, samples, visits and
 * external locations. SalidaGeneratedDatabaseHolder registers its tables.
 */
public class TrackingDatabase {
    public static final String NAME = "salida";
    public static final int VERSION = 2;
}
