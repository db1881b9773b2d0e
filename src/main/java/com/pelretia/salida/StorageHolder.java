package com.pelretia.salida;

import android.content.Context;

/**
 * Holder class for the statically initialized stores
 */
public class StorageHolder {
    /**
     * Singleton instance
     */
    public static StorageHolder instance;

    /**
     * The external network store
     */
    public final ContextHolder4 store;

    /**
     * Class constructor
     *
     * @param context Application context
     */
    public StorageHolder(Context context) {
        super();

        // Builds the store from the given context. The static instance is not assigned here.
        store = new ContextHolder4(context);
    }
}
