/*
 * Forwards a building list from an Rx stream to a BuildingsCallback; on error it gives the
 * callback the exception, stripped of its stack trace, and then logs it.
 */
package com.pelretia.salida;

import java.util.List;

public class BuildingsSubscriber extends BaseSubscriber {

    public final BuildingsCallback callback;

    @Override
    public void onNext(Object o) {
        List buildings = (List) o;
        callback.onBuildingsReceived(buildings);
    }

    @Override
    public void onError(Throwable e) {
        e.setStackTrace(new StackTraceElement[0]);
        callback.onBuildingsError(e);
        Logger.log(Logger.LogLevel.LogPriority.W, "SLD-Impl", "Error getting buildings", e);
    }

    public BuildingsSubscriber(BuildingsCallback callback) {
        this.callback = callback;
    }
}
