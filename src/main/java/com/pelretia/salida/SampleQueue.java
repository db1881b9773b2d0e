/*
 * Holds Wi-Fi samples in insertion order until they are uploaded together as one batch.
 */
package com.pelretia.salida;

import java.util.ArrayList;
import java.util.List;

/**
 * Samples waiting to be uploaded together.
 */
public class SampleQueue {
    public final List<TrackingSampleWifiNet> samples = new ArrayList<>();
}
