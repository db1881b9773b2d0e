/*
 * Task whose observable clears the tracking tables each time it is subscribed.
 */
package com.pelretia.salida;

import rx.Observable;

public class ClearDatabaseTask extends ObservableTask {
  @Override public Observable createObservable() {
    return Observable.create(new DeleteAllTablesOnSubscribe());
  }
}
