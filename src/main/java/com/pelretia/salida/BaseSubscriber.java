/*
 * Subclasses override only what they need; any other event is dropped.
 */
package com.pelretia.salida;

import rx.Subscriber;

/**
 * A subscriber that ignores what it is not told to handle: values and completion do nothing, and
 * errors are logged.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged at warning level under SLD-Rx, together with the throwable.
        Logger.log(Logger.LogLevel.LogPriority.W, "SLD-Rx", "Unhandled error", e);
    }

    @Override
    public void onNext(T value) {
    }
}
