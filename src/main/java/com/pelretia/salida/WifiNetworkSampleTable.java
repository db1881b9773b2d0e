/*
 * Gives queries the id column property of ExternalLocationEntityAdapter, the adapter that handles
 * these sample rows.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the external location table (WifiNetworkSample rows) that queries use.
 */
public final class WifiNetworkSampleTable {
    public static final Property<Long> ID = ExternalLocationEntityAdapter.idProperty;

    private WifiNetworkSampleTable() {
    }
}
