/*
 * Converts stored TrackingSample records, in order, into TrackingSampleWifiNet values that carry
 * the bssid, the level and a timestamp formatted by DateUtils.
 */
package com.pelretia.salida;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns stored samples into the API's samples.
 */
public class WifiSampleBuilder {
    public List<TrackingSampleWifiNet> buildWifiSamples(List<TrackingSample> samples) {
        List<TrackingSampleWifiNet> nets = new ArrayList<>();
        // A null list gives an empty list, and a sample without a timestamp gets a null date
        // string.
        if (samples != null) {
            for (TrackingSample sample : samples) {
                nets.add(new TrackingSampleWifiNet(sample.bssid, sample.level,
                        sample.timestamp != null ? DateUtils.format(sample.timestamp.getTime()) : null));
            }
        }
        return nets;
    }
}
