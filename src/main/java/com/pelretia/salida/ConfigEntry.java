/*
 * Holds a fixed key and value pair together with a Context reference that can be replaced.
 */
package com.pelretia.salida;

import android.content.Context;

public class ConfigEntry {
    public final String key;
    public final String value;
    public Context context;

    public ConfigEntry(String key, String value, Context context) {
        this.key = key;
        this.value = value;
        this.context = context;
    }
}
