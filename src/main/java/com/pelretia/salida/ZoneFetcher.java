/*
 * Each call to createObservable builds an RxJava chain in three steps. It loads the recent visit
 * history, sends its samples and the open session id to the location API, and loads the building
 * zone for the code that comes back, which ZoneMapFunc then maps. The sample window is read from
 * the remote config when the chain is built, not when it is subscribed.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.functions.Func1;

/**
 * The zone the user is in: the open session's recent samples are sent to the API, which names the
 * zone; the zone comes from the stored buildings.
 */
public class ZoneFetcher extends ObservableTask {
    public final TrackingRepositoryImpl repository;
    public final BuildingRepository buildings;

    public ZoneFetcher(TrackingRepositoryImpl repository, BuildingRepository buildings) {
        this.repository = repository;
        this.buildings = buildings;
    }

    @Override
    public Observable createObservable() {
        RemoteConfig.LocationConfig location = SessionManager.getInstance(buildings.cache.context).getConfig().location;
        // If the location block, its indoor block or the window itself is missing, the window
        // falls back to 60000 through the check below.
        Integer window = location != null && location.indoor != null ? location.indoor.lastSamplesWindow : null;
        final TrackingNetworkStore network = new TrackingNetworkStore(repository.remoteSource);
        return Observable.create(new RecentVisitsLoader(window != null ? window : 60000))
                .flatMap(new Func1<TrackingDataStore.VisitHistoryResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(TrackingDataStore.VisitHistoryResult result) {
                        // The open session is looked up each time a history result arrives. With
                        // no open session, -1 is sent as the session id.
                        TrackingSession session = TrackingDataStore.getOpenSession();
                        return network.getLocation(session != null ? session.id : -1,
                                new WifiSampleBuilder().buildWifiSamples(result.samples));
                    }
                })
                .flatMap(new Func1<String, Observable<BuildingZoneModel>>() {
                    @Override
                    public Observable<BuildingZoneModel> call(String code) {
                        // take(1) keeps only the first zone the loader emits for a code and then
                        // ends that inner stream.
                        return Observable.create(new BuildingZoneLoader(code)).take(1);
                    }
                })
                .map(new ZoneMapFunc());
    }
}
