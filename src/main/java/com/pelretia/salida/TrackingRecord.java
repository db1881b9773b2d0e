/*
 * Mutable record of a location report or visit; the ids are nullable, so a record may name only
 * some of session, building, floor and zone.
 */
package com.pelretia.salida;

import java.util.Date;

/**
 * A location report (LocationReporter) or visit record to upload.
 */
public class TrackingRecord {
    public Date date;
    public String source;
    public String label;
    public float accuracy;
    public Long duration;
    public Long sessionId;
    public Long buildingId;
    public Long floorId;
    public Long zoneId;
}
