/*
 * Batch save and delete of WifiNetworkSample lists, each signalled through an Observable of Void.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;

public interface ExternalLocationStore {

    Observable<Void> saveLocations(List<WifiNetworkSample> values);

    Observable<Void> deleteLocations(List<WifiNetworkSample> values);
}
