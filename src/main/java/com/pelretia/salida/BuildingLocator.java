/*
 * Picks which buildings lie near a device location and passes them to a callback. loadBuildings
 * first tries the in-memory list. Otherwise it reads buildings from a local cache or downloads
 * them on an IO thread, then handles them on the main thread; either way the list is filtered by
 * findBuildingsNear. getActiveBuildings reuses the last filtered result while the location stays
 * the same. cachedBuildings, activeBuildings and lastLocation are mutable state shared by callers
 * and the main-thread subscriber.
 */
package com.pelretia.salida;

import android.content.Context;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class BuildingLocator {

    public static BuildingLocator instance;

    public SessionManager settings;
    public Context context;

    /**
     * Full list from the last load; once set, later loads outside zip-code mode reuse it and never
     * fetch again.
     */
    public List<BuildingModel> cachedBuildings = null;
    /**
     * Subset of cachedBuildings that passed the distance filter for the last location that was
     * checked.
     */
    public List<BuildingModel> activeBuildings = null;
    public Location lastLocation = null;

    public BuildingLocator(Context context) {
        this.context = context;
        this.settings = SessionManager.getInstance(context);
    }

    public List<BuildingModel> getActiveBuildings(List<BuildingModel> buildings, Location location){
        // A null list or location yields null rather than an empty list.
        if(buildings == null || location == null)
            return null;

        // A location counts as unchanged when it is the same object, or has equal latitude,
        // longitude and accuracy; the previous activeBuildings is then returned even if the
        // buildings argument differs. While lastLocation is null, any non-null location counts as
        // distinct.
        boolean isDistinctLocation = !(location == lastLocation || lastLocation != null &&
                location.getLatitude() == lastLocation.getLatitude() &&
                location.getLongitude() == lastLocation.getLongitude() &&
                location.getAccuracy() == lastLocation.getAccuracy());

        if(isDistinctLocation) {
            Logger.d("SLD-InOutBldngHlpr", "Distinct location, calculating new active buildings");
            activeBuildings = findBuildingsNear(buildings, location, settings.getBatchSize());
            lastLocation = location;
        }else{
            Logger.d("SLD-InOutBldngHlpr", "Getting last active buildings");
        }

        return activeBuildings;
    }

    public List<BuildingModel> findBuildingsNear(List<BuildingModel> buildings, Location location, float batchSize){
        Logger.d("SLD-InOutBldngHlpr", "Activate near buildings: " + buildings);

        List<BuildingModel> detected = new ArrayList<>();

        for(BuildingModel bm : buildings){
            // construct the building location
            Location bml = new Location("?");
            bml.setLatitude(bm.latitude);
            bml.setLongitude(bm.longitude);
            bml.setAccuracy(bm.radius);
            bml.setTime(System.currentTimeMillis());

            // The batch size widens each building's radius: radius 50 m with batch size 20 gives a
            // 70 m limit.
            float buildingMaxRadius = bm.radius + batchSize;
            float distanceToBuilding = location.distanceTo(bml);

            // check if the event location is inside the max radius of the building
            boolean isInsideBuildingMaxRadius = distanceToBuilding <= buildingMaxRadius;

            // check if the event location is in the accuracy range
            boolean isAccuracyInBuildingMaxRadius = location.getAccuracy() > distanceToBuilding - buildingMaxRadius;

            if(isInsideBuildingMaxRadius || isAccuracyInBuildingMaxRadius){
                detected.add(bm);
            }
        }

        Logger.d("SLD-InOutBldngHlpr", "Activated buildings: " + detected);
        return detected;
    }


    public interface BuildingsCallback{
        void onBuildingsLoaded(List<BuildingModel> buildings, Location location);
    }

    public void loadBuildings(final Location location, final String zip_code, boolean zip_code_mode, final BuildingsCallback callback){

        // no active sessions
        if(zip_code_mode
                && (zip_code == null
                || LastActivityStore.getInstance(context).getLastActivity() == 0)){
            return;
        }

        if(zip_code_mode) {
            // are there cached buildings for this zip_code
            if (cachedBuildings != null) {
                // The in-memory list is served only while the requested zip code matches the last
                // one; otherwise a fresh load follows.
                if(zip_code.equals(LocationUtils.getLastZipCode(context))) {
                    callback.onBuildingsLoaded(getActiveBuildings(cachedBuildings, location), location);
                    return;
                }
            }

            // A changed zip code is written to shared preferences before the fresh load starts.
            if(!zip_code.equals(LocationUtils.getLastZipCode(context))){
                Logger.d("useZipCodeMode", "Saving last zip_code " + zip_code);
                context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE)
                        .edit().putString("last_zip_code_saved", zip_code)
                        .apply();
            }
        }else if (cachedBuildings != null) {
            callback.onBuildingsLoaded(getActiveBuildings(cachedBuildings, location), location);
            return;
        }

        Subscriptions.empty();

        final BaseSubscriber<List<BuildingModel>> subscriber = new BaseSubscriber<List<BuildingModel>>(){
            @Override public void onNext(List<BuildingModel> buildings) {
                Logger.e("SLD", "Received buildings: " + buildings.size());

                // Replaces the shared list and filter result; lastLocation is not updated here, so
                // getActiveBuildings keeps comparing against whatever it last stored.
                cachedBuildings = buildings;
                activeBuildings = findBuildingsNear(buildings, location, settings.getBatchSize());
                // load buildings in memory
                callback.onBuildingsLoaded(activeBuildings, location);
            }
        };

        Logger.e("SLD", "Getting buildings");

        // load buildings from internet or sql cache
        BuildingCacheReader cache = new BuildingCacheReader(context);

        Logger.e("SLD", "Has cached Buildings:" + cache.hasCachedBuildings(zip_code, zip_code_mode));

        Observable<List<BuildingModel>> observable;
        // A local cache hit is used directly; otherwise the buildings are downloaded, and if the
        // download errors the local cache is read instead.
        if(cache.hasCachedBuildings(zip_code, zip_code_mode)){
            Logger.e("SLD", "Cached Buildings:" + cache.getCachedBuildings(zip_code, zip_code_mode).count());
            observable = cache.getCachedBuildings(zip_code, zip_code_mode);
        } else {
            observable = Observable.create(new BuildingsDownloader(new BuildingsNetworkStore(context, ApiClient.getInstance(context)), zip_code, zip_code_mode))
                    .onErrorResumeNext(cache.getCachedBuildings(zip_code, zip_code_mode));
        }
        // Loading runs on the IO scheduler, while the subscriber, and so the callback, runs on the
        // main thread.
        observable
                .subscribeOn(Schedulers.io())
                .doOnError(new RxErrorLogger())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
