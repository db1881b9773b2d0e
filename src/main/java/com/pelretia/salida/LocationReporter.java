/*
 * Uploads the device's latest location as a single tracking record, but only when the session
 * config's foregroundLocation.active flag is true and this process's importance is 100 or 200.
 * Along the way it hands a detected building to TrackingManager when no tracking is in progress,
 * and saves that building through SalidaPrefs. The upload runs on the IO scheduler and finishes on
 * the main thread through a ReportSubscriber, while getInstance keeps one shared reporter.
 */
package com.pelretia.salida;

import android.app.ActivityManager;
import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Reports the device location while tracking is enabled and the app is in the foreground.
 */
public class LocationReporter {
    public final Context context;

    public static LocationReporter instance;

    public void reportLocation(Location lastLocation, BuildingModel currentBuilding) {
        SessionManager sessionManager = SessionManager.getInstance(this.context);
        boolean reportLocations;

        // A null active flag counts as false, so reporting stays off until the config sets the
        // flag.
        if ((sessionManager.getConfig().foregroundLocation.active != null)  ? sessionManager.getConfig().foregroundLocation.active.booleanValue() : false) {
            reportLocations = true;
        } else {
            reportLocations = false;
        }

        ActivityManager.RunningAppProcessInfo myProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcessInfo);

        boolean isAppInForeground = myProcessInfo.importance == 100 || myProcessInfo.importance == 200;
        boolean notTracking = false;

        if (reportLocations && isAppInForeground) {
            LocationState currentState = LocationStateMachine.getInstance(context).executor.stateHolder.state;
            // notTracking is true when TrackingManager is not running, or when the machine's state
            // type is neither TRACKING nor TRACKING_FOREGROUND.
            notTracking = (!TrackingManager.getInstance(context).isRunning() || (currentState.getType() != LocationStateType.TRACKING && currentState.getType() != LocationStateType.TRACKING_FOREGROUND));
            if (notTracking && currentBuilding != null) {
                // Not tracking yet: hand the detected building to the tracking manager
                TrackingManager.getInstance(context).getCurrentSession(currentBuilding);
                TrackingManager.getInstance(context).sendVisits(false);
                SalidaPrefs.saveInsideBuilding(context, new Building(currentBuilding));
            }
            // The building is saved whenever one is given, so in the not-tracking case it is
            // written twice.
            if (currentBuilding != null) {
                SalidaPrefs.saveInsideBuilding(context, new Building(currentBuilding));
            }

            // The record stores latitude in source, longitude in label and the building id in
            // duration, which is null when no building is given; lastLocation must be non-null
            // here.
            TrackingRecord tracking = new TrackingRecord();
            tracking.date = new Date();
            tracking.source = String.valueOf(lastLocation.getLatitude());
            tracking.label = String.valueOf(lastLocation.getLongitude());
            tracking.accuracy = lastLocation.getAccuracy();
            if (currentBuilding == null) {
                tracking.duration = null;
            } else {
                tracking.duration = currentBuilding.id;
            }

            // StorageHolder.instance is created the first time it is needed; only its store's
            // context is used, to build the ApiClient.
            if (StorageHolder.instance == null) {
                StorageHolder.instance = new StorageHolder(context);
            }
            StorageHolder storageHolder = StorageHolder.instance;
            Subscriptions.empty();
            ReportSubscriber subscriber = new ReportSubscriber();
            TrackingUploader uploader = new TrackingUploader(ApiClient.create(storageHolder.store.context));
            ArrayList<TrackingRecord> records = new ArrayList<>();
            records.add(tracking);
            Observable.create(new UploadTrackingOnSubscribe(uploader, records))
                    .subscribeOn(Schedulers.io())
                    .doOnError(new RxErrorLogger())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public LocationReporter(Context context) {
        this.context = context;
        SessionManager.getInstance(context);
    }

    /**
     * The first context passed creates the shared instance, and contexts passed in later calls are
     * ignored.
     */
    public static LocationReporter getInstance(Context context2) {
        if (instance == null) {
            instance = new LocationReporter(context2);
        }
        return instance;
    }
}
