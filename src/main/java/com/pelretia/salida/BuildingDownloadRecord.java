/*
 * One row per zip code, with a long timestamp, read and written through CpTimestampModelAdapter.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * When the buildings of one zip code (cp) were last downloaded (table `CpTimestampModel`).
 */
public class BuildingDownloadRecord extends BaseModel {
    public String cp;
    public long timestamp;
}
