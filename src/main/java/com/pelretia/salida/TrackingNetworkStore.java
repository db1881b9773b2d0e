/*
 * Network-backed TrackingDataStore that wraps ApiClient calls in RxJava Observables: uploadSession
 * sends a session's Wi-Fi samples, and getLocation asks the server for the current zone. The work
 * runs only when the Observable is subscribed, on whatever thread subscribes. Both paths retry up
 * to the RETRIES limit, upload through its own loop and location through Observable.retry. Saving
 * a session is not available on this store.
 */
package com.pelretia.salida;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TrackingNetworkStore implements TrackingDataStore {

    /**
     * Shared limit: upload makes at most 3 attempts, while getLocation's retry(3) resubscribes up
     * to 3 times after the first failure, so the server can be called up to 4 times.
     */
    private static final int RETRIES = 3;

    public final ApiClient apiClient;

    public TrackingNetworkStore(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Emits a single null and completes when an upload succeeds, or errors with the last exception
     * after RETRIES failed attempts.
     */
    @Override
    public Observable<Void> uploadSession(final long sessionId, final String sessionKey, final List<TrackingSampleWifiNet> samples) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // An empty list counts as already done: the subscriber gets null and completion
                // without any network call.
                if (samples.size() == 0) {
                    Logger.d("SLD-TrackingNet", "Tracking session [" + sessionId + "] with "
                            + samples.size() + " samples. Don't upload");
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                Logger.d("SLD-TrackingNet", "Uploading tracking session [" + sessionId + "] with "
                        + samples.size() + " groups of samples");
                boolean success = false;
                Exception lastError = null;
                // The loop stops at the first success; for example, failing twice and then
                // succeeding makes three calls and emits once.
                for (int i = 0; i < RETRIES && !success; i++) {
                    try {
                        apiClient.uploadSamples(sessionId, sessionKey, samples);
                        Logger.d("SLD-TrackingNet", "Uploading tracking session [" + sessionId + "] with "
                                + samples.size() + " groups of samples. OK");
                        subscriber.onNext(null);
                        success = true;
                    } catch (Exception e) {
                        lastError = e;
                        Logger.log(Logger.Config.Level.W, "SLD-TrackingNet", "Error uploading tracking session ["
                                + sessionId + "] with "
                                + samples.size() + " samples. Try #" + (i + 1), e);
                    }
                }
                // Completion is signalled after a successful attempt. If all attempts fail, the last
                // error is reported through onError.
                if (success) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(lastError);
                }
            }
        });
    }

    /**
     * Throws at call time, before any Observable exists, so callers must not route saves to this
     * store.
     */
    @Override
    public Observable<Void> saveSession(TrackingSession trackingSession) {
        throw new UnsupportedOperationException("Not supported on network data store");
    }

    /**
     * Emits the zone string from the response's location field, or errors. Every error, including
     * the not-enough-data case, triggers a resubscription through retry.
     */
    @Override
    public Observable<String> getLocation(final long sessionId, final List<TrackingSampleWifiNet> samples) {
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Throwable exception = null;
                if (samples == null || samples.size() == 0) {
                    exception = new SalidaNotEnoughDataException("Not enough location data");
                } else {
                    Logger.d("SLD-TrackingNet", "Getting location with " + samples.size() + " samples");
                    try {
                        String location = apiClient.getLocation(sessionId, samples).get("location").getAsString();
                        Logger.d("SLD-TrackingNet", "Got zone '" + location + "' with " + samples.size() + " samples");
                        // "NT" in any letter case means no zone was computed, so it becomes an
                        // error rather than a value.
                        if (location.equalsIgnoreCase("NT")) {
                            exception = new SalidaStateException("Current zone couldn't get calculated");
                        } else {
                            subscriber.onNext(location);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        Throwable error = e;
                        // Unwraps UndeclaredThrowableException so the logged and reported error is
                        // the underlying cause.
                        if (e instanceof UndeclaredThrowableException) {
                            error = e.getCause();
                        }
                        Logger.log(Logger.Config.Level.W, "SLD-TrackingNet", "Error getting zone with " + samples.size() + " samples.", error);
                        exception = error;
                    }
                }

                // Errors are collected into one variable so that every failure path ends in a
                // single onError call.
                if (exception != null) {
                    subscriber.onError(exception);
                }
            }
        });

        return observable.retry(RETRIES);
    }
}
