/*
 * Lazily created singleton that reads the "last_activity" integer from SalidaPrefs preferences,
 * falling back to 3 when nothing is stored.
 */
package com.pelretia.salida;

import android.content.Context;

public class LastActivityStore {
    public static LastActivityStore instance;
    public Context context;

    public LastActivityStore(Context context) {
        this.context = context;
    }

    public static LastActivityStore getInstance(Context context) {
        // Later calls ignore their context argument and reuse the one from the first call.
        if (instance == null) {
            instance = new LastActivityStore(context);
        }
        return instance;
    }

    public int getLastActivity() {
        return SalidaPrefs.getPreferences(context).getInt("last_activity", 3);
    }
}
