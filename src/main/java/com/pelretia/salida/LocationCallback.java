/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.pelretia.salida;

public interface LocationCallback {
}
