/*
 * Builds one ContextHolder from the given Context at construction and keeps it in a final field.
 */
package com.pelretia.salida;

import android.content.Context;

public class DataSourceHolder implements Marker {
    public final ContextHolder dataSource;

    public DataSourceHolder(Context context) {
        dataSource = new ContextHolder(context);
    }
}
