/*
 * Fetches one building's in/out model synchronously through the Retrofit service, using the
 * client's token.
 */
package com.pelretia.salida;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Downloads the in/out model of a building from the Salida API.
 */
public class ModelDownloader {
    public final Context context;
    public final ApiClient apiClient;

    public ModelDownloader(Context context, ApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;
    }

    /** The model as JSON text (see AccessPointStore.parseData). */
    public String download(long modelId) throws IOException {
        // execute() blocks the calling thread, so this must run off the main thread.
        retrofit2.Response<JsonObject> response = apiClient.getService().getInOutModel(apiClient.getToken(), modelId).execute();
        // Both an unsuccessful status and an empty body become a NetworkIoException with the HTTP
        // code, such as "In/out model 12: HTTP 404".
        if (!response.isSuccessful() || response.body() == null) {
            throw new NetworkIoException("In/out model " + modelId + ": HTTP " + response.code());
        }
        // The JSON body is returned as its serialized text.
        return response.body().toString();
    }
}
