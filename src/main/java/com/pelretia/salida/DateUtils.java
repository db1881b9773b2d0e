/*
 * Only delegates to LocationUtils.formatUtcTimestamp, so both always format timestamps the same
 * way.
 */
package com.pelretia.salida;

/**
 * Dates as the Salida API takes them (UTC, "yyyy-MM-dd HH:mm:ss").
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static String format(long timestamp) {
        return LocationUtils.formatUtcTimestamp(timestamp);
    }
}
