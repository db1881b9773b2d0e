/*
 * Listens for configuration broadcasts and either shuts Salida down or stores the new config.
 */
package com.pelretia.salida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Receives the configuration changes that ScpChangeHandler broadcasts
 * (com.pelretia.common.SDK_CONFIGURATION, the "loc" module's config under
 * com.pelretia.common.LOC_CONFIG). A config marked invalid_service means the licence no longer
 * holds the service: Salida tells its listener and releases its session. Any other config is
 * saved, with its new user token.
 */
public class SdkConfigurationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent.getStringExtra("com.pelretia.common.LOC_CONFIG");
        // Broadcasts without the loc config extra are ignored.
        if (json == null) {
            return;
        }
        // Gson throws on text that isn't a JSON object, and the exception escapes onReceive.
        JsonObject config = new JsonParser().parse(json).getAsJsonObject();
        if (config.has("invalid_service") && config.get("invalid_service").getAsBoolean()) {
            // Only a live instance can be told; with none, the invalid flag is dropped and nothing
            // is saved.
            Salida salida = Salida.instance;
            if (salida != null) {
                // The listener is told first, then the user session is released.
                salida.onServiceNotAvailable("The service is no longer in the SDK configuration");
                salida.onUserSessionClosed();
            }
            return;
        }
        SessionManager.getInstance(context.getApplicationContext()).saveConfig(config);
    }
}
