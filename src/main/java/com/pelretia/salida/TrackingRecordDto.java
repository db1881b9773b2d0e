/*
 * Wire form of a record: Gson writes the ids under snake_case names, and the date is already
 * formatted as text.
 */
package com.pelretia.salida;

import com.google.gson.annotations.SerializedName;

/**
 * A record as the Salida API takes it.
 */
public class TrackingRecordDto {
    public String date;
    @SerializedName("session_id")
    public Long sessionId;
    @SerializedName("building_id")
    public Long buildingId;
    @SerializedName("floor_id")
    public Long floorId;
    @SerializedName("zone_id")
    public Long zoneId;
}
