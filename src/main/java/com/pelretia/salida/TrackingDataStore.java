/*
 * Declares the session operations that an implementation provides as observables. It also holds
 * two static database helpers called directly: finding the open session and recording a session's
 * start or end for later upload.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * Where tracking sessions go, and the stored session data the tracking reads: the open session
 * (no end time yet) and the visit records (start and end of each session) waiting for upload.
 */
public interface TrackingDataStore {

    /** The samples of the open session taken in the last window, for the zone request. */
    class VisitHistoryResult {
        public long buildingId;
        public List<TrackingSample> samples;
    }

    Observable<Void> uploadSession(long sessionId, String sessionKey, List<TrackingSampleWifiNet> samples);

    Observable<Void> saveSession(TrackingSession trackingSession);

    Observable<String> getLocation(long sessionId, List<TrackingSampleWifiNet> samples);

    /** The open session, the newest if several; null when there is none. */
    static TrackingSession getOpenSession() {
        // A null end date marks an open session; ordering by id descending and taking one row
        // picks the most recently created one, and querySingle gives null when none match.
        return SQLite.select().from(TrackingSession.class)
                .where(TrackingSessionAdapter.endDateColumn.isNull())
                .orderBy(TrackingSessionAdapter.idColumn, false)
                .querySingle();
    }

    /** Records the start or end of a session for upload. */
    static void saveVisit(TrackingVisit.VisitType type, TrackingSession session, Date timestamp) {
        // The session's id, key and building are copied onto the visit, so the visit row keeps
        // them without reading the session later.
        TrackingVisit visit = new TrackingVisit();
        visit.type = type;
        visit.timestamp = timestamp;
        visit.sessionId = session.id;
        visit.sessionLabel = session.sessionKey;
        visit.buildingId = session.getBuildingId();
        // save inserts the row, and the adapter stores the auto-incremented visitId on the model.
        visit.save();
    }
}
