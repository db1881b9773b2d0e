/*
 * Deletes a tracking session's samples within the caller's database transaction and removes the
 * session once no samples are left. A sampleOffset of -1 deletes every sample of the session and
 * then the session itself. Any other value deletes up to DELETE_SIZE of the session's samples,
 * chosen in ascending date order, and then counts the remainder.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public class SessionCleanupTransaction implements ITransaction {
	public final TrackingSession session;

	public SessionCleanupTransaction(TrackingSession session) {

		this.session = session;
	}

	@Override
	public void execute(DatabaseWrapper databaseWrapper) {
		final int DELETE_SIZE = Integer.MAX_VALUE;
		if (session.sampleOffset == -1) {
			SQLite.delete()
					.from(TrackingSample.class)
					.where(TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID.eq(session.id))
					.execute(databaseWrapper);

			session.delete(databaseWrapper);

			Logger.debug("SLD-TrackingQuery", "Deleted session and samples");
		} else {
			//noinspection unchecked
			SQLite.delete()
					.from(TrackingSample.class)
					.where(TrackingSampleWifiModelAdapter.ID.in(SQLite.select(TrackingSampleWifiModelAdapter.ID)
							.from(TrackingSample.class)
							.where(TrackingSampleWifiModelAdapter.TRACKING_SESSION_ID.eq(session.id))
							.orderBy(TrackingSampleWifiModelAdapter.DATE, true)
							.limit(DELETE_SIZE)))
					.execute(databaseWrapper);

			Logger.debug("SLD-TrackingQuery", "Deleted " + DELETE_SIZE + " samples");

			// The session row is deleted only when countSamples reports zero; a session with
			// samples left keeps its row for a later pass.
			long pendingSessions = session.countSamples(databaseWrapper);

			Logger.debug("SLD-TrackingQuery", "Pending sessions for session [" + session.id + "]: " + pendingSessions);

			if (pendingSessions == 0) {
				long id = session.id;

				session.delete(databaseWrapper);

				Logger.debug("SLD-TrackingQuery", "Deleted session [" + id + "]");
			}
		}
	}
}
