/*
 * hasCachedBuildings judges freshness from a per-zip record or a preferences timestamp;
 * getCachedBuildings queries the stored buildings when subscribed. Both take the same mode flag
 * and must be given the same one for their answers to match.
 */
package com.pelretia.salida;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The buildings stored by BuildingsDownloader. In zip code mode they are those of one zip code and
 * are fresh for the config's maxCacheTimePerZipCode after their download; otherwise all of them,
 * fresh for the config's downloadBuildingsInterval (one day by default).
 */
public class BuildingCacheReader {
    public final Context context;

    public BuildingCacheReader(Context context) {
        this.context = context;
    }

    public boolean hasCachedBuildings(String zipCode, boolean zipCodeMode) {
        // Read on each call, so a new config changes freshness at once.
        RemoteConfig config = SessionManager.getInstance(context).getConfig();
        long now = System.currentTimeMillis();
        if (zipCodeMode) {
            // With no zip code, nothing in zip mode can be fresh.
            if (zipCode == null) {
                return false;
            }
            BuildingDownloadRecord record = SQLite.select().from(BuildingDownloadRecord.class)
                    .where(CpTimestampModelAdapter.CP_PROPERTY.eq(zipCode)).querySingle();
            // Falls back to 86400000 ms (24 h). Example: a record 20 h old is 72,000,000 ms,
            // within the limit, so it is fresh.
            int maxAge = config.maxCacheTimePerZipCode != null ? config.maxCacheTimePerZipCode : 86400000;
            return record != null && now - record.timestamp <= maxAge;
        }
        // 0 means never downloaded, which is never fresh.
        long last = SalidaPrefs.getPreferences(context).getLong("last_buildings_download", 0L);
        Integer interval = config.synchronization != null ? config.synchronization.downloadBuildingsInterval : null;
        // Both a recent download and at least one stored building are needed.
        return last != 0L && now - last <= (interval != null ? interval : 86400000)
                && SQLite.selectCountOf().from(BuildingModel.class).hasData();
    }

    public Observable<List<BuildingModel>> getCachedBuildings(final String zipCode, final boolean zipCodeMode) {
        return Observable.create(new Observable.OnSubscribe<List<BuildingModel>>() {
            @Override
            public void call(Subscriber<? super List<BuildingModel>> subscriber) {
                // The query runs at subscription time, on the thread that subscribes, so each
                // subscription reads the database afresh.
                List<BuildingModel> buildings = zipCodeMode
                        ? SQLite.select().from(BuildingModel.class)
                                .where(BuildingModelProperties.cpProperty.eq(zipCode)).queryList()
                        : SQLite.select().from(BuildingModel.class).queryList();
                // Exactly one list, possibly empty, then completion.
                subscriber.onNext(buildings);
                subscriber.onCompleted();
            }
        });
    }
}
