/*
 * Wraps the given context in a new ContextHolder once, at construction; callers read the holder
 * through the public final field.
 */
package com.pelretia.common;

import android.content.Context;

/**
 * Gives the user API client the application context (through a ContextHolder), used to check
 * connectivity before a login.
 */
public class ContextProvider {
    public final ContextHolder contextHolder;

    public ContextProvider(Context context) {
        this.contextHolder = new ContextHolder(context);
    }
}
