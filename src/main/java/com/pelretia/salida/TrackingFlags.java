/*
 * Plain holder of two flags, both false until set.
 */
package com.pelretia.salida;

public class TrackingFlags {

    public boolean wifiEnabled;
    public boolean gpsEnabled;

}
