/*
 * Runs the periodic SCP refresh under WorkManager. It reads an optional "force_value" flag from
 * the input data and looks for the secret in the "COMMON_DATA" preferences. Only when a non-empty
 * secret is found does it build or reuse the SdkCore singleton and pass a new ScpDownloadTask to
 * an ScpChangeHandler via requestDownload. It shares the ScpPreferences.instance and
 * SdkCore.instance statics with SdkCore and Zenrezo, and creates them lazily when the process
 * starts from this worker. Every path that reaches the end returns success, even when nothing was
 * downloaded.
 */
package com.pelretia.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

/**
 * Periodic WorkManager job that refreshes the SCP download; it does nothing until Zenrezo.init
 * has stored a secret.
 */
public class CronGetScpWorker extends Worker {

    public SdkCore sdkCore;
    public Context context;

    @NonNull @Override
    public ListenableWorker.Result doWork() {
        Log.w("CMN-CronGetScpWorker", "Doing the SCP cron work");
        // The key may be missing or hold something other than a Boolean; both cases fall back to a
        // non-forced download on the next line.
        final Object forceValue = getInputData().getKeyValueMap().get("force_value");
        final boolean force = forceValue instanceof Boolean ? (Boolean) forceValue : false;
        final SharedPreferences sharedPreferences = context.getSharedPreferences("COMMON_DATA",
                Context.MODE_PRIVATE);
        final Gson gson = SdkCore.getGson();
        // Creating the store here lets the worker run in a process where Zenrezo.init has not run
        // yet; SdkCore's constructor later reuses this same instance instead of making a second
        // one.
        if (ScpPreferences.instance == null) {
            ScpPreferences.instance = new ScpPreferences(sharedPreferences, gson);
        }
        // Zenrezo.init writes this key; a null or empty value means init has never completed for
        // this app data, so no SdkCore is built and no request is made.
        final String secret = ScpPreferences.instance.preferences.getString("SECRET", null);
        if (secret != null && !secret.isEmpty()) {
            // Reusing the singleton keeps a single HTTP client, auth header and set of stores per
            // process. The SdkCore is only built here when the worker runs before Zenrezo.init.
            if (SdkCore.instance == null) {
                SdkCore.instance = new SdkCore(context, secret);
            }
            this.sdkCore = SdkCore.instance;
            final ScpChangeHandler changeHandler = new ScpChangeHandler(this.context,
                    sdkCore.getServiceRegistry(), sdkCore.scpStore, sdkCore.userStore, sdkCore);
            // The refresh interval comes from the same integer resource that SdkCore uses for its
            // own download task, so both schedules agree; force is passed straight through.
            new ScpDownloadTask(sdkCore.scpStore,
                    sdkCore.context.getResources().getInteger(LibraryResourceIds.license_interval_refresh),
                    sdkCore.apiClient, sdkCore.headerProvider)
                    .requestDownload(changeHandler, force);
        } else {
            Log.w("CMN-CronGetScpWorker", "No secret, so don't continue");
        }
        Log.w("CMN-CronGetScpWorker", "SCP cron work DONE");
        // The result does not depend on whether a secret existed or a download was requested, so
        // WorkManager never retries this work.
        return new ListenableWorker.Result.Success();
    }

    /**
     * The context is kept for doWork, which needs it to open the preferences and possibly
     * construct SdkCore.
     */
    public CronGetScpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }
    
}
