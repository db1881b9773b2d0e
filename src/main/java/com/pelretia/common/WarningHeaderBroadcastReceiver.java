package com.pelretia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The BroadcastReceiver subclass.
 *
 * It receives broadcasts carrying a "Warning" header value and, for warning code 120,
 * reschedules the forced SCP cron work.
 *
 */
public class WarningHeaderBroadcastReceiver extends BroadcastReceiver {

  public WarningHeaderBroadcastReceiver() {
    super();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    final String received = "Received warning header broadcast " + intent;

    // The intent must carry a "Warning" string extra.
    String element = intent.getExtras().getString("Warning");

    // Any value starting with "120" matches, e.g. "120 stale" but not "199".
    if (element.startsWith("120")) {
      // Build input data
      final Map<String,Object> inputData = new HashMap<>();
      inputData.put("force_value", true);
      // Set value on input data
      final Data data = new Data(inputData);
      // Validate that the data can be serialized
      Data.toByteArrayInternal(data);
      // Runs every 30 minutes with force_value true on every run. REPLACE under the unique name
      // drops the previous schedule, so repeated warnings leave one job and restart its period.
      final PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CronGetScpWorker.class, 30L, TimeUnit.MINUTES)
        .setInputData(data)
        .addTag("CMN-CronWorker")
        .build();

      WorkManagerImpl.getInstance(context)
        .enqueueUniquePeriodicWork("CMN-WorkManager", ExistingPeriodicWorkPolicy.REPLACE, request);
    }
  }
}
