/*
 * Builds a fresh settings snapshot from the session's remote config on every call, behind a lazily
 * created singleton.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * The SDK's remote settings as the in/out model cache reads them.
 */
public class SettingsStore {
    /**
     * Created on the first getInstance call and kept afterwards; the context passed on that first
     * call is the one kept.
     */
    public static SettingsStore instance;
    public final Context context;

    public static class Settings {
        public final InOut inOut = new InOut();
    }

    public static class InOut {
        /** Age in ms after which a stored in/out model is downloaded again. */
        public Integer maxCacheAge;
    }

    public SettingsStore(Context context) {
        this.context = context;
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context);
        }
        return instance;
    }

    public Settings getSettings() {
        Settings settings = new Settings();
        RemoteConfig.SynchronizationConfig sync = SessionManager.getInstance(context).getConfig().synchronization;
        // Without a synchronization section maxCacheAge stays null; the value is read anew on each
        // call, so a config change shows up on the next call.
        settings.inOut.maxCacheAge = sync != null ? sync.downloadInOutModelInterval : null;
        return settings;
    }
}
