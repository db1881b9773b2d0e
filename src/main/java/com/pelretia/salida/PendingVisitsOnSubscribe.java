/*
 * Reads all stored visits in ascending visit-id order, skipping the first offset rows. It replaces
 * the batch's visits with them, then emits the same list once.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the stored visits (from the offset on, oldest first), kept in the batch.
 */
public class PendingVisitsOnSubscribe implements Observable.OnSubscribe<List<TrackingVisit>> {
    public final UploadBatch batch;
    public final int offset;

    public PendingVisitsOnSubscribe(UploadBatch batch, int offset) {
        this.batch = batch;
        this.offset = offset;
    }

    @Override
    public void call(Subscriber<? super List<TrackingVisit>> subscriber) {
        List<TrackingVisit> visits = SQLite.select().from(TrackingVisit.class)
                .orderBy(TrackingVisitAdapter.VISIT_ID, true).limit(Integer.MAX_VALUE).offset(offset).queryList();
        // The batch is cleared first so that it holds exactly this query's visits, even when the
        // result is empty.
        batch.visits.clear();
        batch.visits.addAll(visits);
        subscriber.onNext(visits);
        subscriber.onCompleted();
    }
}
