package com.pelretia.salida;

import android.content.Context;

import java.util.List;

import rx.Observable;

/**
 * Returns cached buildings when available, otherwise downloads them and falls back to the cache on error.
 */
public class BuildingRepository {

    public final BuildingCache cache;

    public BuildingRepository(Context context) {
        this.cache = new BuildingCache(context);
    }

    /**
     * Obtain all buildings for a location
     * @param locationId The location Id
     * @return The buildings list for a location
     */
    public Observable<List<BuildingModel>> getBuildings(String locationId, boolean chekWiFiTrackingEnabled) {
        BuildingCacheReader buildingCache = new BuildingCacheReader(this.cache.context);
        Logger.info("SLD","Has cached Buildings:"+buildingCache.hasCachedBuildings(locationId,chekWiFiTrackingEnabled));
        if (buildingCache.hasCachedBuildings(locationId,chekWiFiTrackingEnabled)) {
            Logger.info("SLD","Cached Buildings:"+buildingCache.getCachedBuildings(locationId,chekWiFiTrackingEnabled).count());
            return buildingCache.getCachedBuildings(locationId, chekWiFiTrackingEnabled);
        } else {
            // With no cache, the buildings are downloaded. On a download error the sequence
            // switches to the cached observable, which is built when this chain is assembled.
            return Observable.create(
                    new BuildingsDownloader(new BuildingsNetworkStore(cache.context, ApiClient.create(cache.context)), locationId, chekWiFiTrackingEnabled))
                    .onErrorResumeNext(buildingCache.getCachedBuildings(locationId, chekWiFiTrackingEnabled));
        }
    }

}
