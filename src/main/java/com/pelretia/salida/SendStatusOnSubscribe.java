/*
 * When subscribed, sends the location permission flags, the provider accuracy and the SDK version
 * to the server with one blocking Retrofit call, emits the response body and completes. Because
 * the call blocks, it must run off the main thread, which Salida.initialize arranges with the io
 * scheduler.
 */
package com.pelretia.salida;

import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class SendStatusOnSubscribe implements Observable.OnSubscribe {

    public final ServiceConfig service;
    public final boolean locationPermission;
    public final boolean backgroundPermission;
    public final String accuracy;

    @Override
    public void call(final Object o) {

        Subscriber subscriber = (Subscriber) o;
        // The ServiceConfig's settings field supplies the ApiClient that provides both the API and
        // the token.
        final ApiClient api = this.service.settings;
        boolean locationPermission=this.locationPermission;
        boolean locationBackgroundPermission=this.backgroundPermission;
        String locationProvidersAccuracy=this.accuracy;
        Logger.e("SLD", "locationPermission: " + locationPermission
                + " locationBackgroundPermission: " + locationBackgroundPermission
                + " and  locationProvidersAccuracy:" + locationProvidersAccuracy);

        // The booleans are sent as 1 or 0; for example, granted foreground and denied background
        // permission send 1 and 0.
        int hasLocationPermission = locationPermission?1:0;
        int hasBackgroundLocationPermission = locationBackgroundPermission?1:0;
        Call<JsonObject> call = api.getApi().sendStatus(api.getToken(), hasLocationPermission, hasBackgroundLocationPermission, locationProvidersAccuracy, Salida.getSdkVersion());
        // Only IOException is caught; its stack trace is printed and it is passed on as an error.
        // The response body is emitted to the subscriber.
        try {
            // Retrofit's body() is null for a non-successful response, and in that case null is
            // emitted.
            JsonObject response=call.execute().body();
            subscriber.onNext(response);
            subscriber.onCompleted();
        } catch (IOException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }



    public SendStatusOnSubscribe(ServiceConfig service, boolean locationPermission, boolean backgroundPermission, String locationProvidersAccuracy) {
        this.service = service;
        this.locationPermission = locationPermission;
        this.backgroundPermission = backgroundPermission;
        this.accuracy = locationProvidersAccuracy;
    }
}
