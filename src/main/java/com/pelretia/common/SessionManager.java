/*
 * Base for session handling: subclasses supply login state and startSync, while this class clears
 * stored user data on logout and schedules a periodic SCP worker before starting a sync.
 */
package com.pelretia.common;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class SessionManager {
    public final UserStore userStore;
    public final ContextHolder contextHolder;
    public SessionListener listener;

    public interface SessionListener {
        void onSessionReady();
        void onSessionError(String message);
    }

    public SessionManager(ContextHolder contextHolder, UserStore userStore) {
        this.contextHolder = contextHolder;
        this.userStore = userStore;
    }

    public abstract boolean isLoggedIn();
    public abstract String getUserEmail();
    public abstract void startSync();
    
    public void logout() {
        // Removes the stored user, email and last-login time; apply writes asynchronously.
        userStore.preferences.edit()
            .remove("USER_DATA")
            .remove("USER_EMAIL")
            .remove("LAST_LOGIN_DONE")
            .apply();
    }

    public void schedulePeriodicSync(SessionListener listener) {
        // Stored first so the listener is in place before startSync runs.
        this.listener = listener;
        Context context = contextHolder.context;
        // Periodic SCP download every 30 minutes, without forcing it
        HashMap<String, Object> inputValues = new HashMap<>();
        inputValues.put("force_value", Boolean.FALSE);
        Data inputData = new Data.Builder().putAll(inputValues).build();
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(CronGetScpWorker.class, 30L, TimeUnit.MINUTES);
        builder.setInputData(inputData);
        builder.addTag("CMN-CronWorker");
        PeriodicWorkRequest request = builder.build();
        // REPLACE swaps any existing periodic work of this unique name for the new request, so
        // repeated calls keep one schedule; startSync then runs at once rather than waiting for
        // the first period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("CMN-WorkManager", ExistingPeriodicWorkPolicy.REPLACE, request);
        startSync();
    }
}
