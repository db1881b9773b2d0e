/*
 * Maps the SDK's own name to the app's R value, so library code reads the id from here.
 */
package com.pelretia.common;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Resource ids of the SDK that are not among the fixed string ids of ResourceIds.
 */
public final class LibraryResourceIds {
    /** Age in ms after which the stored SCP is downloaded again. */
    public static final int license_interval_refresh = R.integer.license_interval_refresh;

    /**
     * Only constants; no instances.
     */
    private LibraryResourceIds() {
    }
}
