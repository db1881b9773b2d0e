/*
 * Shorthand for ApiClient.getInstance, returning the same shared client on every call.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * The shared API client.
 */
public final class ApiClientProvider {
    private ApiClientProvider() {
    }

    public static ApiClient get(Context context) {
        return ApiClient.getInstance(context);
    }
}
