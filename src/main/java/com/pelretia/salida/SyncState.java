/*
 * Pairs a finished flag with TrackingFlags holding the result.
 */
package com.pelretia.salida;

public class SyncState {

    public boolean finished;
    public TrackingFlags result;
}
