/*
 * Database row for one wifi reading taken during tracking: BSSID, signal level, time and owning
 * session, as filled by processScanResults.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public final class TrackingSample extends BaseModel {

    public long id;

    public String bssid;
    public int level;
    public Date timestamp;

    public TrackingSession session;

    public TrackingSample() {
    }
}
