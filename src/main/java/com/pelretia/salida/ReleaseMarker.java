package com.pelretia.salida;

/**
 * Marks the network store's entity conversion (samples become ExternalLocationNetEntity).
 */
public class ReleaseMarker implements Marker {
}
