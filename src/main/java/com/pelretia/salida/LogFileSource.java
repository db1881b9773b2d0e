/*
 * Holds the context from which log files are located; it does no file work itself.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * Where log files are kept: the app's files folder.
 */
public class LogFileSource {
    public final Context context;

    public LogFileSource(Context context) {
        this.context = context;
    }
}
