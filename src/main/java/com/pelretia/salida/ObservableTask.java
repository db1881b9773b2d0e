/*
 * Base for background jobs: a subclass supplies the Observable, and subscribe() runs it on the io
 * scheduler, logs errors through RxErrorLogger, and delivers results to the subscriber on the
 * Android main thread.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class ObservableTask {

    public ObservableTask() {
        Subscriptions.empty();
    }

    public abstract Observable createObservable();

    public void subscribe(Subscriber subscriber) {
        createObservable()
                .subscribeOn(Schedulers.io())
                .doOnError(new RxErrorLogger())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
