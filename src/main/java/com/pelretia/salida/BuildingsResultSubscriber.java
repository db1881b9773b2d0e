/*
 * Takes a filtered building list and narrows it to the buildings active at the detector's last
 * known location. It then loads the previously stored building results and hands the location,
 * both lists and those results to a diagnostics subscriber. The constructor keeps the caller's
 * callback and detection arguments for that later step. Every context used here comes from the
 * callback's outer object.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.Location;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

    public class BuildingsResultSubscriber extends BaseSubscriber<List<BuildingModel>> {

        public final LocationUpdater.UpdateCallback parentCallback;
        public final String name;
        public final boolean forceRefresh;
        public final List buildings;
        public final ProvidersAccuracy accuracy;
        public final LocationState state;
        public final List knownBuildings;
        public final Subscriber subscriber;

        public BuildingsResultSubscriber(LocationUpdater.UpdateCallback parentCallback, String name, boolean forceRefresh, List buildings, ProvidersAccuracy accuracy, LocationState state, List knownBuildings, Subscriber subscriber) {
            this.parentCallback = parentCallback;
            this.name = name;
            this.forceRefresh = forceRefresh;
            this.buildings = buildings;
            this.accuracy = accuracy;
            this.state = state;
            this.knownBuildings = knownBuildings;
            this.subscriber = subscriber;
        }

        @Override
        public void onNext(List<BuildingModel> filteredBuildings) {

            Location endLocation = BuildingDetector.getInstance(this.parentCallback.outer.context).getLastLocation();
            Context context = this.parentCallback.outer.context;
            // The shared BuildingLocator is created on first use, and later calls reuse it.
            if (BuildingLocator.instance == null) {
                BuildingLocator.instance = new BuildingLocator(context);
            }
            // The locator decides which of the filtered buildings count as active for endLocation,
            // whatever location the detector last recorded.
            List<BuildingModel> nearBuildings = BuildingLocator.instance.getActiveBuildings(filteredBuildings, endLocation);
            Context context2 = this.parentCallback.outer.context;
            // First, load previous result.
            Subscriptions.empty();
            DiagnosticsLogSubscriber diagnosticsSubscriber = new DiagnosticsLogSubscriber(this, endLocation, filteredBuildings, nearBuildings);
            InOutDiskDataSource dataSource = new InOutDiskDataSource(context2);
            // RxErrorLogger logs any error from loading the stored results before the error
            // reaches the diagnostics subscriber.
            Observable.create(new BuildingsLoader(dataSource)).doOnError(new RxErrorLogger()).subscribe(diagnosticsSubscriber);
        }
    }
