/*
 * Central log sink for the SDK. info, warn and error filter on the static level, then trace writes
 * to logcat and, while the weak context resolves, also broadcasts a timestamped copy. level and
 * context are static and shared by every caller, and each public method locks on the class.
 */
package es.midetec.flame.sdk.wificonnector;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * SDK log. level is 0 (none), 1 (error), 2 (info) or 3 (debug); each trace goes to logcat and, once
 * context is set by WifiConnector.initialize(), to the local TRACE_LOG broadcast.
 */
public final class Logger
{
    public static int level;
    /**
     * Held weakly so the logger never keeps a context alive; once it is cleared or unset, traces
     * reach only logcat.
     */
    public static WeakReference<Context> context;

    /**
     * Writes without checking level; callers check it.
     */
    public static synchronized void log(int level, String message, String stack)
    {
        trace(level == 1 ? "E" : level == 2 ? "I" : "D", message, stack);
    }

    public static synchronized void info(String message)
    {
        if (level >= 2) log(2, message, null);
    }

    public static synchronized void warn(String message)
    {
        // Warnings share the info threshold, so level 1 drops them.
        if (level >= 2) trace("W", message, null);
    }

    public static synchronized void error(String message, String stack)
    {
        if (level >= 1) log(1, message, stack);
    }

    private static void trace(String letter, String message, String stack)
    {
        // "DIWE" lines up with Log.DEBUG (3) to Log.ERROR (6).
        Log.println("DIWE".indexOf(letter) + Log.DEBUG, "WifiConnector", stack == null ? message : message + "\n" + stack);
        Context ctx = context == null ? null : context.get();
        if (ctx == null) return;
        // A new formatter is made per trace; the quoted Z only labels the GMT zone set on the next
        // line.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Intent intent = new Intent(WifiConnector.WIFICONNECTOR_TRACE_LOG_ACTION);
        intent.putExtra(WifiConnector.WIFICONNECTOR_EXTRA_LOG_TIMESTAMP, format.format(new Date()));
        intent.putExtra(WifiConnector.WIFICONNECTOR_EXTRA_LOG_LEVEL, letter);
        intent.putExtra(WifiConnector.WIFICONNECTOR_EXTRA_LOG_MESSAGE, message);
        intent.putExtra(WifiConnector.WIFICONNECTOR_EXTRA_LOG_STACK, stack);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }
}
