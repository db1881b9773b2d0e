/*
 * Only holds the context it is given; it adds no reads of its own.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * The context of the stored buildings (see BuildingCacheReader for the reads).
 */
public class BuildingCache {
    public final Context context;

    public BuildingCache(Context context) {
        this.context = context;
    }
}
