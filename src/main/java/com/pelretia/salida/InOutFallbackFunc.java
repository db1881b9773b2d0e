/*
 * Turns an error into the models given at construction and logs the throwable at debug level, so a
 * failed disk load can yield the downloaded models instead.
 */
package com.pelretia.salida;

import java.util.List;

import rx.functions.Func1;

public class InOutFallbackFunc implements Func1<Throwable, List> {
    public final List models;

    public InOutFallbackFunc(List models) {
        this.models = models;
    }

    @Override
    public List call(Throwable throwable) {
        String msg = "Fatal error loading InOut models from disk, return downloaded models " + models;
        Logger.log(Logger.LogLevel.LogPriority.D, "SLD-InOutRepo", msg, throwable);
        return models;
    }
}
