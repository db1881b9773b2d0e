/*
 * Decides from a timestamp in SharedPreferences whether an upload is due, then runs upload as an
 * ObservableTask whose subscriber keeps no result. upload chains the parts with concatMap, so a
 * part is sent only after the previous part has finished and its rows were deleted.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads the stored external locations, in parts of 2000 (ExternalLocationPartsOnSubscribe), when
 * the config's upload interval has passed since the last upload; each part is deleted once sent.
 */
public class ExternalLocationUploader {
    public final Context context;

    public ExternalLocationUploader(Context context) {
        this.context = context;
    }

    public void uploadIfDue() {
        SharedPreferences prefs = SalidaPrefs.getPreferences(context);
        RemoteConfig.ExternalLocationConfig config = SessionManager.getInstance(context).getConfig().externalLocation;
        // Intervals are in milliseconds; 3600000 is one hour, used when the config gives none.
        int interval = config != null && config.uploadMinInterval != null ? config.uploadMinInterval : 3600000;
        long last = prefs.getLong("last_external_location_uploaded", 0L);
        // With no earlier upload, last is 0, so the first call is always due. With the default
        // hour, a call 40 minutes after the last upload returns here.
        if (System.currentTimeMillis() - last < interval) {
            Logger.d("SLD-ExternalLocation", "Upload not due yet");
            return;
        }
        // The time is stored before the upload starts, so a failed upload is not tried again until
        // the interval passes once more.
        prefs.edit().putLong("last_external_location_uploaded", System.currentTimeMillis()).apply();
        new ObservableTask() {
            @Override
            public Observable createObservable() {
                return upload();
            }
        }.subscribe(new BaseSubscriber<Object>());
    }

    public Observable<Void> upload() {
        final RemoteLocationStore remote = new RemoteLocationStore(ApiClient.getInstance(context));
        return Observable.create(new ExternalLocationPartsOnSubscribe(new LocationDatabase()))
                .concatMap(new Func1<Iterable<WifiNetworkSample>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Iterable<WifiNetworkSample> part) {
                        // ExternalLocationPartsOnSubscribe emits Lists, which is what makes this
                        // cast hold.
                        final List<WifiNetworkSample> locations = (List<WifiNetworkSample>) part;
                        // Local rows are deleted only in doOnCompleted, so a part whose request
                        // errors stays stored for a later upload.
                        return remote.deleteLocations(locations).doOnCompleted(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                for (WifiNetworkSample location : locations) {
                                    location.delete();
                                }
                            }
                        });
                    }
                });
    }
}
