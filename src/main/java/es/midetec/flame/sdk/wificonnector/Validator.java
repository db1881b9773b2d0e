/*
 * Both kinds throw unchecked exceptions carrying the given message, so a failed check ends the
 * caller's call at once.
 */
package es.midetec.flame.sdk.wificonnector;

import android.text.TextUtils;

/**
 * require() checks arguments and check() checks state.
 */
public final class Validator
{
    public static void require(boolean condition, String message)
    {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void require(String value, String message)
    {
        // TextUtils.isEmpty fails both null and "", but a blank string such as " " passes.
        require(!TextUtils.isEmpty(value), message);
    }

    public static void check(boolean condition, String message)
    {
        if (!condition) throw new IllegalStateException(message);
    }
}
