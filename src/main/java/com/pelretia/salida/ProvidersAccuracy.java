/*
 * Ranks how well the enabled location providers can place the user, best first.
 */
package com.pelretia.salida;

/**
 * How well the enabled location providers can place the user (see LocationUtils.getProvidersAccuracy).
 */
public enum ProvidersAccuracy {
    BEST, NORMAL, LOW_INDOOR, NONE
}
