/*
 * Observable source that queries ended tracking sessions with at least one sample and, unless
 * minAgeMillis is 0, keeps only those closed longer than that. For each kept session it deletes
 * samples dated after the session's end, then emits the session before completing. The query
 * aliases the session table as t, left-joins samples on session id and groups by session id, so
 * each session is returned once.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.Join;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TrackingSessionSource implements Observable.OnSubscribe<TrackingSession> {
	public final TrackingDatabase sessions;

	/**
	 * Zero turns age filtering off. Otherwise a session must have ended more than this many
	 * milliseconds ago.
	 */
	public final int minAgeMillis;

	public TrackingSessionSource(TrackingDatabase sessions, int minAgeMillis) {
		this.sessions = sessions;
		this.minAgeMillis = minAgeMillis;
	}

	@Override public void call(Subscriber<? super TrackingSession> subscriber) {

		NameAlias sessionsAlias = NameAlias.builder("t").build();
		// Qualifies each column in the shared static array with alias t, in place, so the selected
		// columns are unambiguous across the join.
		for (int i = 0; i < TrackingSessionAdapter.allColumnProperties.length; i++) {
			TrackingSessionAdapter.allColumnProperties[i] =
					TrackingSessionAdapter.allColumnProperties[i].withTable(sessionsAlias);
		}

		// Requiring a non-null sample session id makes the left join act like an inner join, so
		// sessions without samples are dropped, as are sessions that have not ended.
		List<TrackingSession> results = SQLite.select(TrackingSessionAdapter.allColumnProperties)
											  .from(TrackingSession.class)
											  .as(sessionsAlias.nameRaw())
											  .join(TrackingSample.class, Join.JoinType.LEFT_OUTER)
											  .on(TrackingSessionAdapter.idColumn.withTable(
													  sessionsAlias)
																				  .eq(

	                                                              TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID))

											  .where(TrackingSessionAdapter.endDateColumn.isNotNull())
											  .and(TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID.isNotNull())
											  .groupBy(
													  TrackingSessionAdapter.idColumn.withTable(
															  sessionsAlias))
											  .queryList();

		List<TrackingSession> filteredSessions;
		if (minAgeMillis != 0) {
			filteredSessions = new ArrayList<>(results.size());
			Logger.info("SLD-TrackingDisk",
					"Filtering sessions which has been closed more than " + (minAgeMillis / 60000) +
							" mins ago");
			for (TrackingSession session : results) {
				// Example: with minAgeMillis 600000, a session that ended 12 minutes ago gives
				// timeClosed 720000 and is kept. One that ended exactly 10 minutes ago is not,
				// because the test is strict.
				long currentTime = System.currentTimeMillis();
				long timeClosed = currentTime - session.endTime.getTime();
				if (timeClosed > minAgeMillis) {
					Logger.info("SLD-TrackingDisk",
							"Session [" + session + "] has been closed " + (timeClosed / 60000) +
									"mins ago. So is uploadeable");
					filteredSessions.add(session);
				} else {
					Logger.info("SLD-TrackingDisk",
							"Session [" +
									session +
									"] has been closed " +
									(timeClosed / 60000) +
									"mins ago. So is NOT uploadeable");
				}
			}
		} else {
			// Without an age filter, the query result list is used as is.
			filteredSessions = results;
		}

		Logger.debug("SLD-TrackingDisk", "Getting " + filteredSessions.size() + " tracking sessions");
		Logger.debug("SLD-TrackingDisk", "Sessions: " + filteredSessions);

		//Send each session
		for (TrackingSession session : filteredSessions) {
			// The deletion is permanent and happens before counting, so the count covers only
			// samples up to endTime.
			Logger.debug("SLD-TrackingDisk",
					"Deleted outdated samples before sending session " + session);
			//Delete samples taken after the session end
			SQLite.delete()
				  .from(TrackingSample.class)
				  .where(TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID.eq(session.id))
				  .and(TrackingSampleWifiModelAdapter.DATE.greaterThan(session.endTime))
				  .execute();

			long samplesCount = session.countSamples(null);
			Logger.debug("SLD-TrackingDisk",
					"Session [" + session.id + "] count: " + samplesCount);

			// samplesCount is a long. A session is emitted more than once only when it holds over
			// Integer.MAX_VALUE samples.
			if (samplesCount > Integer.MAX_VALUE) {
				//Too many samples for an int: send duplicated sessions for the remaining samples
				Logger.debug("SLD-TrackingDisk",
						"Session [" + session.id + "] too long, split sessions in " + Integer.MAX_VALUE + " samples");

				session.sampleOffset = 0;
				subscriber.onNext(session);
				// Example: 5,000,000,000 samples gives ceil(5e9 / 2147483647) = 3, so repeat is 2
				// and the session is emitted three times in total.
				int repeat = (int)Math.ceil(samplesCount / (double)Integer.MAX_VALUE) - 1;
				for (int i = 0; i < repeat; i++) {
					TrackingSession newSession = session.clone();
					newSession.sampleOffset = 0;
					subscriber.onNext(newSession);
				}
			} else {
				subscriber.onNext(session);
			}
		}
		// With no matching sessions, it completes without emitting anything.
		subscriber.onCompleted();
    }
}
