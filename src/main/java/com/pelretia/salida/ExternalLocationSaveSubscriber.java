/*
 * Reacts to the end of an external-location save. On completion it records the current time under
 * last_external_location_saved in the salida_prefs preferences, then asks the uploader to upload
 * if due.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

public class ExternalLocationSaveSubscriber extends BaseSubscriber {
    public final ExternalLocationUploader uploader;
    public final Context context;
    public final WifiNetworkSample location;

    public ExternalLocationSaveSubscriber(ExternalLocationUploader uploader, Context context, WifiNetworkSample location) {
        this.uploader = uploader;
        this.context = context;
        this.location = location;
    }

    @Override
    public void onCompleted() {
        SharedPreferences prefs = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        prefs.edit().putLong("last_external_location_saved", System.currentTimeMillis()).apply();
        Logger.debug("SLD-ExternalLocation", "Saved EL: " + location + ". Try to upload localizations...");
        uploader.uploadIfDue();
    }

    @Override
    public void onError(Throwable e) {
        // A failed save is only logged: the timestamp stays unchanged and no upload is attempted.
        Logger.warn("SLD-ExternalLocation", "Error saving EL: " + location + ". Cause: " + e.getMessage());
    }
}
