/*
 * Emits the building results last stored in preferences as one list and then completes; the
 * preferences are read through the data source's context.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class BuildingsLoader implements Observable.OnSubscribe<List<BuildingModel>> {

    public final InOutDiskDataSource requestHelper;

    public BuildingsLoader(InOutDiskDataSource requestHelper) {
        this.requestHelper = requestHelper;
    }

    @Override
    public void call(Subscriber<? super List<BuildingModel>> subscriber) {
        // The read happens on each subscription, so every subscriber sees the list stored at that
        // moment.
        List<BuildingModel> results = SalidaPrefs.getLastInOutResults(requestHelper.context);
        subscriber.onNext(results);
        subscriber.onCompleted();
    }
}
