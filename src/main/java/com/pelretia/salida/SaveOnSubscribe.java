/*
 * On subscription, saves the wrapped WifiNetworkSample on the subscribing thread, then emits a
 * single null and completes; if save throws, neither of those calls runs.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class SaveOnSubscribe implements Observable.OnSubscribe {

    public final WifiNetworkSample store;

    public SaveOnSubscribe(WifiNetworkSample store) {
        this.store = store;
    }

    @Override
    public void call(Object o) {
        final Observer subscriber = (Subscriber) o;
        this.store.save();
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
