/*
 * Emits the samples of the open tracking session recorded within the last windowMs milliseconds.
 * It first checks that a session is open and that its building is calibrated. If not, it fails
 * with SalidaNotInsideAnyBuildingException or SalidaNonCalibratedBuildingException. Otherwise it
 * emits one VisitHistoryResult and completes.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RecentVisitsLoader implements Observable.OnSubscribe<TrackingDataStore.VisitHistoryResult> {
    public final int windowMs;

    public RecentVisitsLoader(int windowMs) {
        this.windowMs = windowMs;
    }

    @Override
    public void call(Subscriber<? super TrackingDataStore.VisitHistoryResult> subscriber) {
        Throwable error = null;

        TrackingSession session = TrackingDataStore.getOpenSession();
        if (session == null) {
            error = new SalidaNotInsideAnyBuildingException("There is no opened tracking sessions");
        } else if (!session.building.calibrated) {
            error = new SalidaNonCalibratedBuildingException("This building is not calibrated");
        }

        if (error != null) {
            Logger.debug("SLD-TrackingDisk", error.getMessage());
            subscriber.onError(error);
        } else {
            TrackingDataStore.VisitHistoryResult result = new TrackingDataStore.VisitHistoryResult();
            result.buildingId = session.getBuildingId();
            long endTime = System.currentTimeMillis();
            // The window ends now. With windowMs 600000 and current time T, samples dated at or
            // after T minus 600000 ms, ten minutes back, are selected. As an int, windowMs tops
            // out near 24.8 days.
            long startTime = endTime - windowMs;
            Date startTimeDate = new Date(startTime);
            // The open session is looked up a second time here, and samples stay null if this
            // lookup finds none.
            TrackingSession trackingSession = TrackingDataStore.getOpenSession();
            List<TrackingSample> samples = null;
            if (trackingSession != null) {
                // Only samples of that session are selected, ordered oldest first since the order
                // flag is ascending.
                samples = SQLite.select()
                        .from(TrackingSample.class)
                        .where(TrackingSampleWifiModelAdapter.DATE.greaterThanOrEq(startTimeDate))
                        .and(TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID.eq(Long.valueOf(trackingSession.id)))
                        .orderBy(TrackingSampleWifiModelAdapter.DATE, true)
                        .queryList();
            }
            // TODO: samples can be null here
            result.samples = samples;

            subscriber.onNext(result);
            subscriber.onCompleted();
        }
    }
}
