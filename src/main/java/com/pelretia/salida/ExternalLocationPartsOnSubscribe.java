/*
 * Runs in the subscribing thread. It counts the stored rows once, emits that many parts by
 * querying up to 2000 rows for each one, and then completes.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the stored WifiNetworkSample rows as lists of at most 2000 rows each.
 */
public class ExternalLocationPartsOnSubscribe implements Observable.OnSubscribe<Iterable<WifiNetworkSample>> {
    public final LocationDatabase source;

    public ExternalLocationPartsOnSubscribe(LocationDatabase source) {
        this.source = source;
    }

    @Override
    public void call(Subscriber<? super Iterable<WifiNetworkSample>> subscriber) {
        long totalLocations = SQLite.selectCountOf(WifiNetworkSampleTable.ID).from(WifiNetworkSample.class).count();
        // 4500 rows give ceil(4500/2000) = 3 parts. 0 rows give no parts, and only onCompleted is
        // emitted.
        long uploadCount = (int) Math.ceil((double) totalLocations / 2000);
        Logger.debug("SLD-ExternalLocation", "Uploading " + totalLocations + " external locations in " + uploadCount + " parts");
        for (int i = 0; i < uploadCount; i++) {
            Logger.debug("SLD-ExternalLocation", "Uploading part " + (i + 1) + " of " + uploadCount);
            List<WifiNetworkSample> locations = SQLite.select().from(WifiNetworkSample.class).limit(2000).queryList();
            subscriber.onNext(locations);
        }
        // onCompleted follows the last part. No onError is emitted here, so a failing query throws
        // out of call.
        subscriber.onCompleted();
    }
}
