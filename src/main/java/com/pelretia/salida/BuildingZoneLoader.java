/*
 * Looks up the building zone whose code equals zoneId and emits that one row to each subscriber.
 * The query runs synchronously inside call.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.Subscriber;

public class BuildingZoneLoader implements Observable.OnSubscribe<BuildingZoneModel> {

    public final String zoneId;

    public BuildingZoneLoader(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public void call(Subscriber<? super BuildingZoneModel> subscriber) {
        // querySingle gives the first matching row, or null when no row has this code, and that
        // value goes to onNext unchanged.
        subscriber.onNext(
                SQLite.select()
                        .from(BuildingZoneModel.class)
                        .where(BuildingZoneModelAdapter.codeProperty.eq(zoneId))
                        .querySingle()
        );
    }
}
