/*
 * Enqueues a one-off SalidaCronWorker run tagged "SLD-CronWorker", or only logs when no user is
 * signed in; reason appears only in the log.
 */
package com.pelretia.salida;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Runs the SDK's cron work once now (uploads and downloads), for a user with a session.
 */
public class NotifyRunnable implements Runnable {
    public final Context context;
    public final String reason;

    public NotifyRunnable(Context context, String reason) {
        this.context = context;
        this.reason = reason;
    }

    @Override
    public void run() {
        // A null userId means there is no session, so nothing is enqueued.
        if (SessionManager.getInstance(context).userId == null) {
            Logger.d("SLD-CronWorker", "No session, no sync (" + reason + ")");
            return;
        }
        Logger.d("SLD-CronWorker", "Sync now (" + reason + ")");
        // Each run enqueues a new request; repeated calls are not merged into one work item.
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(SalidaCronWorker.class)
                .addTag("SLD-CronWorker").build());
    }
}
