/*
 * Shared holder for log work: the file source, a component factory, and a provider that obtains
 * the ServiceConfig from that factory.
 */
package com.pelretia.salida;

import android.content.Context;

import javax.inject.Provider;

/**
 * What log saving and uploading need: the files, and the API to upload them to.
 */
public class LogStore {
    public static LogStore instance;

    public final LogFileSource source;
    public final LocationComponentFactory componentFactory;
    public final Provider<ServiceConfig> apiSource;

    public LogStore(Context context) {
        source = new LogFileSource(context);
        componentFactory = new LocationComponentFactory(context);
        // Each get() delegates to componentFactory.create(), so the API is obtained when it is
        // used, not when the store is constructed.
        apiSource = new Provider<ServiceConfig>() {
            @Override
            public ServiceConfig get() {
                return componentFactory.create();
            }
        };
    }

    /**
     * Keeps the application context, so a caller's short-lived context is not retained.
     */
    public static synchronized LogStore getInstance(Context context) {
        if (instance == null) {
            instance = new LogStore(context.getApplicationContext());
        }
        return instance;
    }
}
