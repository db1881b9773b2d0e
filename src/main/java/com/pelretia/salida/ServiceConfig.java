/*
 * Holds a Context and an ApiClient, both fixed by the constructor in final fields.
 */
package com.pelretia.salida;

import android.content.Context;

public class ServiceConfig {
    public final Context context;
    public final ApiClient settings;

    public ServiceConfig(Context context, ApiClient settings) {
        this.context = context;
        this.settings = settings;
    }
}
