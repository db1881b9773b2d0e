/*
 * Maps a list of visits to an observable that uploads them in order when subscribed, and emits
 * that same list once all have succeeded.
 */
package com.pelretia.salida;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Uploads the visits one by one; a visit that fails ends the stream with the error.
 */
public class UploadVisitsFunc implements Func1<List<TrackingVisit>, Observable<List<TrackingVisit>>> {
    public final TrackingService service;

    public UploadVisitsFunc(TrackingService service) {
        this.service = service;
    }

    @Override
    public Observable<List<TrackingVisit>> call(final List<TrackingVisit> visits) {
        return Observable.create(new Observable.OnSubscribe<List<TrackingVisit>>() {
            @Override
            public void call(Subscriber<? super List<TrackingVisit>> subscriber) {
                // The User-Id header gets the session's user id, or null when SessionManager
                // hasn't been created.
                String token = SessionManager.instance != null ? SessionManager.instance.userId : null;
                try {
                    for (TrackingVisit visit : visits) {
                        // Each call blocks until its answer arrives; a network failure throws
                        // IOException and also ends in onError.
                        int code = service.sendVisit(token, (int) visit.visitId, visit.sessionId, visit.sessionLabel).execute().code();
                        // Only 2xx passes: 204 continues to the next visit, while 304 or 500 fails
                        // the whole list.
                        if (code < 200 || code >= 300) {
                            throw new IOException("HTTP " + code + " uploading visit " + visit);
                        }
                        Logger.d("SLD-TrackingNet", "Visit uploaded " + visit);
                    }
                    // The list is emitted only after every visit succeeded; after a failure
                    // midway, the visits already sent aren't reported to the subscriber.
                    subscriber.onNext(visits);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
