/*
 * Process-wide holder of the local database source and the remote API client, created on first use
 * from the application context.
 */
package com.pelretia.salida;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The tracking data of this device: the SDK's database and the API client.
 */
public class TrackingRepositoryImpl implements TrackingRepository {
    public static TrackingRepositoryImpl instance;

    public final LocalSource localSource;
    public final ApiClient remoteSource;

    /** The SDK's database. */
    public static class LocalSource {
        public final Context context;

        public LocalSource(Context context) {
            this.context = context;
        }

        /** Opens (creating or migrating) the database. */
        public void open() {
            // Makes sure the SessionManager singleton exists before the database is opened.
            SessionManager.getInstance(context);
            FlowManager.getDatabase(TrackingDatabase.class).getWritableDatabase();
        }
    }

    public TrackingRepositoryImpl(Context context) {
        localSource = new LocalSource(context);
        remoteSource = ApiClient.getInstance(context);
    }

    /**
     * Synchronized, so two threads racing on the first call can't create two instances.
     */
    public static synchronized TrackingRepositoryImpl getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so an activity passed in
            // isn't held by the singleton.
            instance = new TrackingRepositoryImpl(context.getApplicationContext());
        }
        return instance;
    }
}
