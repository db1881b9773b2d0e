/*
 * An empty class with no fields or methods of its own.
 */
package com.pelretia.salida;

public class Placeholder {
}
