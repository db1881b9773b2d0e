/*
 * When subscribed, uploads one visit (id, timestamp, location name) with a blocking Retrofit call,
 * emits a single null item on success and logs the result. Any exception, including a non-2xx
 * response, is logged and passed to onError.
 */
package com.pelretia.salida;

import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class VisitUploadOnSubscribe implements Observable.OnSubscribe {

    public final TrackingNetworkStore service;
    public final long visitId;
    public final long timestamp;
    public final String locationName;

    public VisitUploadOnSubscribe(TrackingNetworkStore service, long visitId, long timestamp, String locationName) {
        this.service = service;
        this.visitId = visitId;
        this.timestamp = timestamp;
        this.locationName = locationName;
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        try {
            ApiClient client = this.service.apiClient;
            // The visit id is narrowed to int for the API, so ids above Integer.MAX_VALUE wrap;
            // for example, 2,147,483,648 becomes -2,147,483,648.
            Call<JsonObject> request = client.getApi().uploadVisit(client.getToken(),(int)this.visitId,this.timestamp,this.locationName);
            Response<JsonObject> response = request.execute();
            // Non-2xx codes become an IOException so they take the same error path as network
            // failures; for example, a 500 response yields the message "HTTP 500".
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            subscriber.onNext(null);

            Logger.d("SLD-TrackingNet", "Visit uploaded succesfully [" + visitId + "][" + locationName + "]");
        } catch (Exception e) {
            String error = "Error uploading visit [" + visitId + "][" + locationName + "]";
            Logger.log(Logger.LogLevel.LogPriority.W, "SLD-TrackingNet", error, e);
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

}
