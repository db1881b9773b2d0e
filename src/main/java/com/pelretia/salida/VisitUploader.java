/*
 * Uploads one visit through the API client's sendVisit call, executed synchronously on the
 * subscribing thread. A non-success HTTP status is raised as an IOException carrying the code, for
 * example "HTTP 500". That status error therefore shares the failure path with network errors,
 * which logs at warning level with the exception.
 */
package com.pelretia.salida;

import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends one visit and emits a single null. Any exception goes to onError instead.
 */
public class VisitUploader implements Observable.OnSubscribe<Void> {
    public final TrackingNetworkStore tracker;
    public final long visitId;
    public final long sessionId;
    public final String visitToken;

    public VisitUploader(TrackingNetworkStore tracker, long visitId, long sessionId, String visitToken) {
        this.tracker = tracker;
        this.visitId = visitId;
        this.sessionId = sessionId;
        this.visitToken = visitToken;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        try {
            SalidaApiClient apiClient = tracker.apiClient;
            // The visit id is narrowed to int, so ids outside the int range wrap: 4294967301 is
            // sent as 5.
            Call<JsonObject> call = apiClient.getService().sendVisit(apiClient.getToken(), (int) visitId, sessionId, visitToken);
            // The response body is discarded. An IOException or an error status reaches onError.
            Response<JsonObject> response = call.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            Logger.debug("SLD-TrackingNet", "Visit uploaded succesfully [" + visitId + "][" + visitToken + "]");
            subscriber.onNext(null);
        } catch (Exception e) {
            String msg = "Error uploading visit [" + visitId + "][" + visitToken + "]";
            Logger.log(Logger.LogLevel.LogPriority.W, "SLD-TrackingNet", msg, e);
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
