/*
 * Wraps the Android Context in a single object that SdkCore hands to SessionState and
 * TokenSession.
 */
package com.pelretia.common;

import android.content.Context;

/**
 *
 * Holds the application context.
 *
 */
public class ContextHolder {

    public Context context;

    public ContextHolder(final Context context) {
        this.context = context;
    }
}
