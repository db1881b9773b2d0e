/*
 * Turns the closed sessions read from the database into a chain of uploads, one session at a time.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.config.FlowManager;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads tracking data: location records, and the closed sessions with their samples, each
 * session deleted from the database once uploaded.
 */
public class TrackingUploader {
    public final ApiClient apiClient;

    public TrackingUploader(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Sessions closed more than minAgeMillis ago (0: all closed sessions). */
    public Observable<Void> uploadSessions(int minAgeMillis) {
        final TrackingNetworkStore store = new TrackingNetworkStore(apiClient);
        // concatMap waits for each upload to finish before starting the next, so sessions go out
        // in the order the source emits them.
        return Observable.create(new TrackingSessionSource(new TrackingDatabase(), minAgeMillis))
                .concatMap(new Func1<TrackingSession, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final TrackingSession session) {
                        // Samples are loaded from the database and converted to the API's Wi-Fi
                        // sample form only when that session's turn comes.
                        return store.uploadSession(session.id, session.sessionKey,
                                new WifiSampleBuilder().buildWifiSamples(session.loadSamples()))
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        FlowManager.getDatabase(TrackingDatabase.class)
                                                .executeTransaction(new SessionCleanupTransaction(session));
                                    }
                                });
                    }
                });
    }
}
