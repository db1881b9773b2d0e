/*
 * Creates its uploader once, when constructed, bound to the same context, so every use of this
 * config shares that one uploader.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * The external location component: its context and the uploader of its locations.
 */
public class ExternalLocationConfig {
    public final Context context;
    public final ExternalLocationUploader uploader;

    public ExternalLocationConfig(Context context) {
        this.context = context;
        this.uploader = new ExternalLocationUploader(context);
    }
}
