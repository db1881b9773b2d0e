/*
 * Names the three platform location providers: GPS, network and passive.
 */
package com.pelretia.salida;

/**
 * The platform's location providers.
 */
public enum LocationProviderType {
    GPS, NETWORK, PASSIVE
}
