/*
 * Builds a new ServiceConfig on each create call from the stored context and the ApiClient
 * instance for that context.
 */
package com.pelretia.salida;

import android.content.Context;

public class LocationComponentFactory {

    public final Context context;
    public LocationComponentFactory(Context context) {
        this.context = context;
    }

    public ServiceConfig create() {
        return new ServiceConfig(context, ApiClient.getInstance(context));
    }
}
