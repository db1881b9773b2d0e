/*
 * Only holds a context and an ApiClient together; nothing here makes a request.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * A context with the API client that downloads for it.
 */
public class BuildingsNetworkStore {
    public final Context context;
    public final ApiClient apiClient;

    public BuildingsNetworkStore(Context context, ApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;
    }
}
