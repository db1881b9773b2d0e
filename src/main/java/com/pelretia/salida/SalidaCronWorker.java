/*
 * Runs as a WorkManager job that does nothing without a signed-in user and otherwise starts every
 * upload and download the SDK owes the server. Each upload is an observable subscribed here, and
 * the job returns success whatever their outcome. The protocol info is fetched with a blocking
 * call, gated by a timestamp in the SDK preferences. The in/out models are requested for every
 * building stored in the database.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's periodic work for the user with a session: uploads the visits, the closed tracking
 * sessions, the inside logs, the SDK's logs (testers only) and the external locations; downloads
 * the protocol info (when due) and the in/out models of the stored buildings.
 */
public class SalidaCronWorker extends Worker {

    public SalidaCronWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        SessionManager session = SessionManager.getInstance(context);
        // Returning success rather than failure or retry means the job simply waits for its next
        // run.
        if (session.userId == null) {
            Logger.d("SLD-CronWorker", "No session, nothing to do");
            return Result.success();
        }
        ApiClient apiClient = ApiClient.getInstance(context);
        LogStore logStore = LogStore.getInstance(context);
        new TrackingVisitSender(apiClient).createObservable().subscribe(new TrackingUploadSubscriber());
        RemoteConfig.TrackingSessionConfig sessions = session.getConfig().trackingSession;
        // Sessions closed more recently than sendEndMinTime are held back; with no
        // tracking-session config or no value, 0 uploads every closed session.
        int minAge = sessions != null && sessions.sendEndMinTime != null ? sessions.sendEndMinTime : 0;
        new TrackingUploader(apiClient).uploadSessions(minAge).subscribe(new TrackingUploadSubscriber());
        new InsideLogUploader(logStore).createObservable().subscribe(new InsideLogUploadSubscriber());
        // The tester flag is read before downloadProtocolInfo runs below, so a newly downloaded
        // flag only takes effect on a later run.
        if (SalidaPrefs.isUserTester(context)) {
            Logger.startFileLog(context);
            new LogUploader(logStore).createObservable().subscribe(new MobileLogUploadSubscriber());
        }
        new ExternalLocationUploader(context).upload().subscribe(new BaseSubscriber<Void>());
        downloadProtocolInfo(context, apiClient);
        // Collects the id of every stored building; an empty table skips the in/out model download
        // entirely.
        List<Long> buildingIds = new ArrayList<>();
        for (BuildingModel building : SQLite.select().from(BuildingModel.class).queryList()) {
            buildingIds.add(building.id);
        }
        if (!buildingIds.isEmpty()) {
            new InOutModelLoader(new DataSourceHolder(context), buildingIds).createObservable()
                    .subscribe(new BaseSubscriber<Object>());
        }
        return Result.success();
    }

    /** Blacklisting and the tester flag, at most once per the config's interval (one day by default). */
    private void downloadProtocolInfo(Context context, ApiClient apiClient) {
        SharedPreferences prefs = SalidaPrefs.getPreferences(context);
        RemoteConfig.SynchronizationConfig sync = SessionManager.getInstance(context).getConfig().synchronization;
        // The default is 86400000 ms, one day; a last download 3 hours ago (10800000 ms elapsed)
        // is under it, so the method returns early, while a missing key reads as 0 and always lets
        // the download run.
        long interval = sync != null && sync.downloadProtocolInfoInterval != null ? sync.downloadProtocolInfoInterval : 86400000L;
        if (System.currentTimeMillis() - prefs.getLong("last_protocol_info_downloaded", 0L) < interval) {
            return;
        }
        try {
            // Blocking Retrofit call on the worker's thread, with the API client's token in the
            // User-Id header.
            retrofit2.Response<JsonObject> response = apiClient.getService().getProtocolInfo(apiClient.getToken()).execute();
            JsonObject body = response.body();
            // A non-2xx answer or an empty body returns before anything is written here.
            if (!response.isSuccessful() || body == null) {
                return;
            }
            SyncState state = new SyncState();
            state.result = new TrackingFlags();
            state.result.wifiEnabled = body.has("blacklisted") && body.get("blacklisted").getAsBoolean();
            state.result.gpsEnabled = body.has("auto_blacklisted") && body.get("auto_blacklisted").getAsBoolean();
            // A missing user_tester key counts as false and is stored as such, clearing an earlier
            // tester flag.
            state.finished = body.has("user_tester") && body.get("user_tester").getAsBoolean();
            prefs.edit().putBoolean("user_tester", state.finished).apply();
            new ProtocolInfoSubscriber(prefs).onNext(state);
        } catch (Exception e) {
            Logger.log(Logger.LogLevel.LogPriority.W, "SLD-CronWorker", "Error downloading protocol info", e);
        }
    }
}
