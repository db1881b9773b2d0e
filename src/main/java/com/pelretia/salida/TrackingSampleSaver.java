/*
 * flatMap step for a visit's history. It turns the visit's scan results into wifi-net samples with
 * WifiSampleBuilder and stores them against that visit. It returns the observable from
 * storeWifiNets, so downstream sees whatever the store emits.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TrackingSampleSaver implements Func1<TrackingDataStore.VisitHistoryResult, Observable<TrackingDataStore.VisitHistoryResult>> {

  public final TrackingDataStore samplesStore;

  public TrackingSampleSaver(TrackingDataStore trackingDataStore) {
    samplesStore = trackingDataStore;
  }

  @Override
  public Observable<TrackingDataStore.VisitHistoryResult> call(TrackingDataStore.VisitHistoryResult visitHistoryResult) {
    WifiSampleBuilder wifiSampleBuilder = new WifiSampleBuilder();
    List<TrackingSampleWifiNet> wifiSamples = wifiSampleBuilder
        .buildWifiSamples(visitHistoryResult.scanResults);
    return samplesStore.storeWifiNets(visitHistoryResult.visit, wifiSamples);
  }
}
