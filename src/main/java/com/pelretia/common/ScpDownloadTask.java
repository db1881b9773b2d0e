/*
 * Downloads SCP data synchronously on the thread pool, records the download time and hands the
 * result to a listener; failures are retried by resubmitting the same task. requestDownload
 * decides from the stored timestamp and cacheTimeoutMs whether a request is needed at all, and
 * only then sets the listener and queues run.
 */
package com.pelretia.common;

import android.util.Log;

import java.io.IOException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class ScpDownloadTask extends ApiTask {
    public ScpPreferences scpStorage;
    public ScpApiClient apiClient;
    public int cacheTimeoutMs;
    public ScpDownloadListener listener;

    public int retryCount = 0;

    public interface ScpDownloadListener {
        void onScpReceived(EntitySCP scp);
        void onScpError(String message);
    }

    public ScpDownloadTask(ScpPreferences scpStorage, int cacheTimeoutMs, ScpApiClient apiClient, TaskScheduler scheduler) {
        super(scheduler);
        this.scpStorage = scpStorage;
        this.apiClient = apiClient;
        this.cacheTimeoutMs = cacheTimeoutMs;
    }

    public final Date getLastDownloadDate() {
        // A stored 0 means the data was never downloaded, and it is mapped to null.
        long lastDownloadLong = scpStorage.preferences.getLong("SCP_DATA_LAST_DOWNLOAD", 0L);
        Date lastDownload = (lastDownloadLong != 0L) ? new Date(lastDownloadLong) : null;
        return lastDownload;
    }

    @Override
    public void run() {
        Call<EntitySCP> call = apiClient.scpApi.getScp();

        try {
            Response<EntitySCP> response = call.execute();
            if (response.isSuccessful()) {
                EntitySCP body = response.body();
                retryCount = 0;
                Date now = new Date();
                // The timestamp is written with apply, asynchronously, before the listener runs;
                // retryCount is reset so a later failure starts counting again.
                scpStorage.preferences.edit().putLong("SCP_DATA_LAST_DOWNLOAD", now.getTime()).apply();
                listener.onScpReceived(body);
            } else {
                int httpCode = response.code();
                String httpMessage = response.message();
                onDownloadError(httpCode, httpMessage);
            }
        } catch (IOException e) {
            // An IOException is reported with code -1234 and the exception's message.
            onDownloadError(-1234, e.getMessage());
        }
    }

    public void onDownloadError(int code, String message) {
        Log.w("CMN-InteractorSCPGet", "Error downloading SCP Data: " + code + " - " + message);
        // Failures 1 to 3 resubmit this task; the 4th resets retryCount and reports onScpError, so
        // one request makes at most four attempts.
        retryCount++;
        if (retryCount >= 4) {
            Log.w("CMN-InteractorSCPGet", "Max repetition reached!");
            retryCount = 0;
            listener.onScpError(message);
        } else {
            ((ThreadPoolScheduler)scheduler).executor.submit(this);
        }
    }

    public void requestDownload(ScpDownloadListener listener, boolean forceDownload) {
        Date lastDownload = getLastDownloadDate();
        // Example: with cacheTimeoutMs 60000 and a download 90 s ago, 90000 > 60000 so a download
        // runs; one 30 s ago runs only when forced.
        boolean needsDownload = (lastDownload != null) ?
                (forceDownload || (System.currentTimeMillis() - lastDownload.getTime() > cacheTimeoutMs)) :
                true;

        if (needsDownload) {
            this.listener = listener;
            ((ThreadPoolScheduler)scheduler).executor.submit(this);
        } else {
            String output = "SCP Data got at " + getLastDownloadDate() + ". No download needed";
        }
    }
}
