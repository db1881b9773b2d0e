/*
 * Holds one Android Context in a final field for passing around.
 */
package com.pelretia.salida;

import android.content.Context;

public class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
