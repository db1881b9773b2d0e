package com.pelretia.salida;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the SDK's periodic work ("SLD-CronWorker", SalidaCronWorker) at the config's cron
 * interval (30 minutes by default, 15 at least).
 */
public class CronScheduler {
    /**
     * Set again on every scheduling call from the given context.
     */
    public WorkManager workManager;

    public void scheduleCronWorker(Context context) {
        workManager = WorkManager.getInstance(context);
        RemoteConfig.SynchronizationConfig sync = SessionManager.getInstance(context).getConfig().synchronization;
        // The config value is in milliseconds. 30 * 60 * 1000 = 1800000 is used when there is no
        // sync config or interval.
        long intervalMs = sync != null && sync.cronInterval != null ? sync.cronInterval : 30 * 60 * 1000L;
        // Periods below WorkManager's minimum are raised to it, so a configured 600000 (10
        // minutes) becomes the 15-minute minimum.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SalidaCronWorker.class,
                Math.max(intervalMs, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS), TimeUnit.MILLISECONDS)
                .addTag("SLD-CronWorker")
                .build();
        // KEEP leaves work already enqueued under this name in place, so calling again does not
        // restart the schedule and a changed interval does not replace the current one.
        workManager.enqueueUniquePeriodicWork("SLD-CronWorker", ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
