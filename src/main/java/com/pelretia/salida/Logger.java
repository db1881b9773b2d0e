/*
 * Static logging hub in which every call funnels into print. print prefixes the thread name and
 * sends the line to the Android log. Once startFileLog has set up file logging, print also writes
 * the line to the file, or queues it in pendingLogs while uploading is true. The short and long
 * method names (d, debug and so on) are aliases, and the Config.Level overload maps to the
 * matching priority by name. State lives in static fields shared across threads; file writes and
 * the uploading check share the Logger class lock.
 */
package com.pelretia.salida;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log. Every line goes to the Android log (debug and verbose lines only when
 * debugEnabled); when a file logger is set, lines are also written to its files, and lines logged
 * while those files are being uploaded wait in pendingLogs.
 */
public final class Logger {

    /**
     * Master switch: when false, print returns before anything is logged to either output.
     */
    public static boolean enabled = true;
    /**
     * Gates only V and D lines to the Android log; the file still receives them.
     */
    public static boolean debugEnabled = false;
    /**
     * While true, lines bound for the file go to pendingLogs instead; it is read under the Logger
     * class lock.
     */
    public static boolean uploading;
    public static boolean userTester;
    public static File logFile;
    public static FileLogger logWriter;
    public static com.volokh.danylo.vonalogger.b_2 vonaLogger;
    public static ArrayList<LogEntry> pendingLogs = new ArrayList<>();

    public static final class LogLevel {
        public enum LogPriority { V, D, I, W, E }

        private LogLevel() {
        }
    }

    public static final class Config {
        public enum Level { V, D, I, W, E }

        private Config() {
        }
    }

    /** One line waiting to be written to the log file. */
    public static class LogEntry {
        public final LogLevel.LogPriority priority;
        public final String tag;
        public final String message;
        public final long time;

        public LogEntry(LogLevel.LogPriority priority, String tag, String message, long time) {
            this.priority = priority;
            this.tag = tag;
            this.message = message;
            this.time = time;
        }
    }

    private Logger() {
    }

    /**
     * Starts keeping the log in files (files/logs, 512 KB each), which are uploaded for testers;
     * nothing happens when it is already kept.
     */
    public static synchronized void startFileLog(android.content.Context context) {
        // Guarded by vonaLogger, so a call after a successful start does nothing; after a failed
        // start vonaLogger stays null and a later call tries again.
        if (vonaLogger != null) {
            return;
        }
        try {
            logFile = new File(context.getFilesDir(), "logs");
            logWriter = new FileLogger("salida", logFile, "sld", 512 * 1024, true, ".log");
            vonaLogger = logWriter.logger;
        } catch (java.io.IOException e) {
            Log.w("SLD-Logger", "No file log: " + e.getMessage());
        }
    }

    /** Whether logs are kept in files (and so can be uploaded). */
    public static boolean isEnabled() {
        return enabled && vonaLogger != null;
    }

    /** The server's user-tester flag is taken unless debugging was turned on locally. */
    public static boolean canSetUserTester() {
        return !debugEnabled;
    }

    public static String formatMessage(String message) {
        // A message "x" logged on the thread "main" becomes "[main] x".
        return "[" + Thread.currentThread().getName() + "] " + message;
    }

    /** Writes one entry to the log file. */
    public static synchronized void write(LogEntry entry) {
        if (vonaLogger != null) {
            // A new SimpleDateFormat is made per call because that class is not thread-safe; the
            // entry's own time is used, so queued lines keep the moment they were logged.
            vonaLogger.c.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(entry.time))
                    + " " + entry.priority + "/" + entry.tag + ": " + entry.message);
        }
    }

    private static void print(LogLevel.LogPriority priority, String tag, String message, Throwable error) {
        if (!enabled) {
            return;
        }
        // A stack trace, when present, is appended to the same text that goes to both outputs.
        String text = formatMessage(message) + (error != null ? " " + Log.getStackTraceString(error) : "");
        // Only E reaches default and is logged as an error.
        switch (priority) {
            case V:
                if (debugEnabled) Log.v(tag, text);
                break;
            case D:
                if (debugEnabled) Log.d(tag, text);
                break;
            case I:
                Log.i(tag, text);
                break;
            case W:
                Log.w(tag, text);
                break;
            default:
                Log.e(tag, text);
                break;
        }
        // File output happens for every priority, including V and D when debugEnabled is false.
        if (vonaLogger != null) {
            // The time is taken before the lock is acquired, so a queued entry carries its
            // original time.
            LogEntry entry = new LogEntry(priority, tag, text, System.currentTimeMillis());
            // The uploading check and the write-or-queue step happen under one lock, so no line
            // slips between an upload flag change and its handling.
            synchronized (Logger.class) {
                if (uploading) {
                    pendingLogs.add(entry);
                } else {
                    write(entry);
                }
            }
        }
    }

    public static void log(LogLevel.LogPriority priority, String tag, String message, Throwable error) {
        print(priority, tag, message, error);
    }

    public static void log(Config.Level level, String tag, String message, Throwable error) {
        // The name lookup works because Config.Level and LogPriority have the same constant names;
        // Level.W maps to LogPriority.W.
        print(LogLevel.LogPriority.valueOf(level.name()), tag, message, error);
    }

    public static void v(String tag, String message) {
        print(LogLevel.LogPriority.V, tag, message, null);
    }

    public static void verbose(String tag, String message) {
        v(tag, message);
    }

    public static void trace(String tag, String message) {
        v(tag, message);
    }

    public static void d(String tag, String message) {
        print(LogLevel.LogPriority.D, tag, message, null);
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void i(String tag, String message) {
        print(LogLevel.LogPriority.I, tag, message, null);
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void w(String tag, String message) {
        print(LogLevel.LogPriority.W, tag, message, null);
    }

    public static void warn(String tag, String message) {
        w(tag, message);
    }

    public static void warning(String tag, String message) {
        w(tag, message);
    }

    public static void e(String tag, String message) {
        print(LogLevel.LogPriority.E, tag, message, null);
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }
}
