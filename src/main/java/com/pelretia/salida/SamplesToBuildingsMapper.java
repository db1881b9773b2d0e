/*
 * flatMap step that passes the samples to saveLocations and returns the store's building-list
 * observable unchanged.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SamplesToBuildingsMapper implements Func1<List<TrackingSample>, Observable<List<BuildingModel>>> {

    public final ExternalLocationStore buildingMatcher;

    public SamplesToBuildingsMapper(ExternalLocationStore buildingMatcher) {
        this.buildingMatcher = buildingMatcher;
    }

    @Override
    public Observable<List<BuildingModel>> call(List<TrackingSample> samples) {
        return buildingMatcher.saveLocations(samples);
    }
}
