/*
 * Builds a broadcast intent for the receiver carrying the sender extra. It then sets an inexact
 * repeating alarm on elapsed time that wakes the device.
 */
package me.melnedor.base.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Schedules the alarm-driven Wi-Fi scan: WifiWrapper$WifiScanAlarmReceiver runs every
 * scan_max_time ms, replacing any earlier schedule.
 */
public class WifiWrapper {

    public static void scheduleScanAlarm(Context context) {
        Intent intent = new Intent(context, WifiWrapper$WifiScanAlarmReceiver.class)
                .putExtra("sender", context.getPackageName());
        // The same request code 0 and the same intent match an earlier PendingIntent, so
        // FLAG_UPDATE_CURRENT reuses it and the new alarm replaces the old one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Read as milliseconds. For example, 60000 fires first about a minute from now, then
        // roughly every minute, since the timing is inexact.
        long interval = context.getResources().getInteger(R.integer.scan_max_time);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed real time is not shifted by changes to the wall clock, and the WAKEUP type wakes
        // the device to deliver the alarm.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
    }
}
