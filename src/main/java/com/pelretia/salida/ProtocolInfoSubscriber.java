/*
 * Handles each SyncState emission: it stamps last_protocol_info_downloaded with the current time,
 * then acts on the result flags and on the finished value.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;

public class ProtocolInfoSubscriber extends BaseSubscriber {
    public final SharedPreferences preferences;

    public ProtocolInfoSubscriber(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onNext(Object objectSyncState) {
        SyncState syncState = (SyncState) objectSyncState;
        TrackingFlags flags = syncState.result;

        // Update last time when protocol was downloaded
        preferences.edit().putLong("last_protocol_info_downloaded", System.currentTimeMillis()).apply();

        boolean wifiEnabled = flags.wifiEnabled;
        boolean gpsEnabled = flags.gpsEnabled;
        Logger.debug("SLD-CronWorker", "Received blacklisted: '" + wifiEnabled + "' auto blacklisted: '" + gpsEnabled + "'");
        // Release the state machine when blacklisted but not auto blacklisted
        if (wifiEnabled && !gpsEnabled) {
            // With wifiEnabled true and gpsEnabled false the state machine is released. The
            // timestamp above is written first, so it is updated in either case.
            Logger.debug("SLD-CronWorker", "Received blacklisted. Destroying StateMachine");
            LocationStateMachine.release(null);
        }


        boolean userTester = syncState.finished;
        Logger.debug("SLD-CronWorker", "Received user tester: '" + userTester + "'");
        // syncState.finished is applied as the user-tester flag only when
        // Logger.canSetUserTester() allows it; otherwise it is only logged.
        if (Logger.canSetUserTester()) {
            Logger.userTester = userTester;
        }
    }
}
