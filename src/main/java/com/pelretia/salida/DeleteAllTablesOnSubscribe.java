/*
 * Deletes all rows from four tracking and wifi tables one after another, then completes without
 * emitting a value. The work runs synchronously on each subscription.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.Delete;

import rx.Observable;
import rx.Subscriber;

public class DeleteAllTablesOnSubscribe implements Observable.OnSubscribe<Void> {
  @Override public void call(Subscriber<? super Void> subscriber) {
    Logger.debug("SLD-Database", "Start deleting all tables...");
    Delete.table(WifiNetworkSample.class);
    Delete.table(TrackingSample.class);
    Delete.table(TrackingSession.class);
    Delete.table(TrackingVisit.class);
    Logger.debug("SLD-Database", "All tables deleted");
    subscriber.onCompleted();
  }
}
