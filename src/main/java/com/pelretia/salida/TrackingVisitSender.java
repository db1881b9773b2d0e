/*
 * Builds an observable that reads all stored visits once at subscribe time, then uploads and
 * deletes them strictly one after another.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Uploads the stored visits one by one (VisitUploader) and deletes each one uploaded
 * (DeleteVisitOnSubscribe).
 */
public class TrackingVisitSender extends ObservableTask {
    public final ApiClient apiClient;

    public TrackingVisitSender(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Observable createObservable() {
        final TrackingNetworkStore store = new TrackingNetworkStore(apiClient);
        return Observable.create(new Observable.OnSubscribe<TrackingVisit>() {
            @Override
            public void call(Subscriber<? super TrackingVisit> subscriber) {
                // Ascending visitId follows insertion order, so a session's start record goes
                // before its end.
                List<TrackingVisit> visits = SQLite.select().from(TrackingVisit.class)
                        .orderBy(TrackingVisitAdapter.VISIT_ID, true).queryList();
                for (TrackingVisit visit : visits) {
                    subscriber.onNext(visit);
                }
                subscriber.onCompleted();
            }
        }).concatMap(new Func1<TrackingVisit, Observable<Object>>() {
            @Override
            public Observable<Object> call(TrackingVisit visit) {
                // ignoreElements drops the upload's items. The delete is subscribed only after the
                // upload completes, and an upload error stops the chain, keeping that visit and
                // every later one for the next run.
                return Observable.create(new VisitUploader(store, visit.visitId, visit.sessionId, visit.sessionLabel))
                        .ignoreElements()
                        .concatWith(Observable.create(new DeleteVisitOnSubscribe(visit)))
                        .cast(Object.class);
            }
        });
    }

    /** Uploads on the io scheduler. */
    public void send(Subscriber subscriber) {
        subscribe(subscriber);
    }
}
