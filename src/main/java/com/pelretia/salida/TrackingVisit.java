/*
 * Database model of one visit event, START or END, with its time, session and building. toString
 * calls type.name(), so type must be set before printing.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public final class TrackingVisit extends BaseModel {

    public enum VisitType {
        START, END
    }

    public long visitId;

    public VisitType type;

    public Date timestamp;

    public long sessionId;

    public String sessionLabel;

    public long buildingId;

    @Override
    public String toString() {
        return "TrackingVisit [" + visitId + "][" + type.name() + "][Session: " + sessionId + ", " + sessionLabel + "][Building: " + buildingId + "] <" + timestamp + ">";
    }
}
