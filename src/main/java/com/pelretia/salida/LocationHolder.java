/*
 * Wraps an ExternalLocationConfig built from the given context; the static instance field is not
 * assigned here.
 */
package com.pelretia.salida;

import android.content.Context;

public class LocationHolder {

    public static LocationHolder instance;
    public final ExternalLocationConfig component;


    public LocationHolder(Context context) {
        component = new ExternalLocationConfig(context);
    }
}
