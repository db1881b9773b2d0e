/*
 * Keeps loaded in/out stores keyed by building id in a plain HashMap, shared through a static
 * field.
 */
package com.pelretia.salida;

import java.util.HashMap;
import java.util.Map;

/**
 * The in/out models loaded so far, by building (locum) id.
 */
public class InOutMemoryCache {
    /**
     * Never assigned here; it stays null until other code sets it.
     */
    public static InOutMemoryCache instance;
    public final Map<Long, InOutLocumStore> entries = new HashMap<>();

    public boolean contains(long id) {
        return entries.containsKey(id);
    }
}
