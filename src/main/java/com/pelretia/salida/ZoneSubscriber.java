/*
 * Forwards each emitted Zone to the ZoneLocationListener and reports stream errors to it.
 */
package com.pelretia.salida;

public class ZoneSubscriber extends BaseSubscriber {
    public final ZoneLocationListener listener;

    public ZoneSubscriber(ZoneLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Object o) {
        Zone zone = (Zone) o;
        Logger.debug("SLD-Impl", "Zone received " + zone);
        listener.onZoneLocationReceived(zone);
    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is cleared first, so both the listener and the log line get the error
        // without one.
        e.setStackTrace(new StackTraceElement[0]);
        listener.onZoneLocationError(e);
        Logger.log(Logger.LogLevel.LogPriority.W, "SLD-Impl", "Error receiving zone", e);
    }
}
