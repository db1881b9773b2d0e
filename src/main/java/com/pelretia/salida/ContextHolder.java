/*
 * Holds one Android Context, set once at construction and never reassigned.
 */
package com.pelretia.salida;

import android.content.Context;

public class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
