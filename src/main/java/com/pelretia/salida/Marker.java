/*
 * An empty interface that declares no methods or constants.
 */
package com.pelretia.salida;

public interface Marker {
}
