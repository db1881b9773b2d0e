/*
 * Ignores the list it is given, deletes every stored visit of the batch and then empties
 * batch.visits.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Deletes the batch's visits once uploaded.
 */
public class DeleteUploadedFunc implements Func1<List<TrackingVisit>, Observable<Void>> {
    public final UploadBatch batch;

    public DeleteUploadedFunc(UploadBatch batch) {
        this.batch = batch;
    }

    @Override
    public Observable<Void> call(List<TrackingVisit> uploaded) {
        for (TrackingVisit visit : batch.visits) {
            visit.delete();
        }
        batch.visits.clear();
        // Emits nothing and completes, so the stream ends after the deletion without any Void
        // value.
        return Observable.empty();
    }
}
