/*
 * An Rx error handler that only logs the throwable at warning level; it does not rethrow.
 */
package com.pelretia.salida;

import rx.functions.Action1;

/**
 * Logs a failed building load.
 */
public class BuildingsErrorAction implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        Logger.log(Logger.LogLevel.LogPriority.W, "SLD-InsideLog", "Error getting buildings: ", throwable);
    }
}
