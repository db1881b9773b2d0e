/*
 * Adapts VisitListUploader to an observable of Void that forwards only completion or error.
 */
package com.pelretia.salida;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Uploads location records in one request, then completes.
 */
public class UploadTrackingOnSubscribe implements Observable.OnSubscribe<Void> {
    public final TrackingUploader uploader;
    public final List<TrackingRecord> records;

    public UploadTrackingOnSubscribe(TrackingUploader uploader, List<TrackingRecord> records) {
        this.uploader = uploader;
        this.records = records;
    }

    @Override
    public void call(final Subscriber<? super Void> subscriber) {
        // The uploader is called directly with a subscriber that relays only completion and error;
        // onNext isn't overridden here, so emitted items never reach the caller.
        new VisitListUploader(new TrackingSessionStoreHolder(uploader.apiClient), records).call(new BaseSubscriber<Object>() {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }
        });
    }
}
