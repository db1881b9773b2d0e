package com.pelretia.salida;

import android.content.Context;

/**
 * A context with the API client that downloads for it.
 */
public class ContextHolder2 {
    public final Context context;
    public final ApiClient apiClient;

    public ContextHolder2(Context context, ApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;
    }
}
