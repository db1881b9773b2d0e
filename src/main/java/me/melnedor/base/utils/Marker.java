/*
 * Empty interface with no members for implementers to provide.
 */
package me.melnedor.base.utils;

public interface Marker {
}
