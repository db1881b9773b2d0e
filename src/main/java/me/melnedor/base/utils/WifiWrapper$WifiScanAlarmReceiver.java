/*
 * On each broadcast, and only while airplane mode is off, decides from shared preferences whether
 * to start a Wi-Fi scan. The first time, it records the current Wi-Fi state and a scan timestamp
 * and scans. Later, it scans only when the elapsed time since last_scan reaches the scan_max_time
 * resource. If Wi-Fi is off, it is turned on through AppTypefaces.setWifiEnabled before the scan
 * starts.
 */
package me.melnedor.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

public class WifiWrapper$WifiScanAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("sender");
            // An unset airplane setting reads as 0, which counts as off, so scanning can go ahead.
            if (context != null && Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean shouldScan = true;
                boolean wifiWasEnabled = wifiManager.isWifiEnabled();
                // With no wifi_enabled entry, the original Wi-Fi state and the current time are
                // stored synchronously, and shouldScan stays true.
                if (!preferences.contains("wifi_enabled")) {
                    preferences
                            .edit()
                            .putBoolean("wifi_enabled", wifiWasEnabled)
                            .putLong("last_scan", System.currentTimeMillis())
                            .commit();
                } else if (preferences.contains("last_scan")) {
                    long lastScanTime = preferences.getLong("last_scan", Long.MIN_VALUE);
                    long lastScanOvertime = System.currentTimeMillis() - lastScanTime;
                    // The elapsed time is in milliseconds; with scan_max_time 900000 and a last
                    // scan 1000000 ms ago, 1000000 ≥ 900000, so it scans.
                    shouldScan = lastScanOvertime >= context.getResources().getInteger(R.integer.scan_max_time);
                } else {
                    // wifi_enabled is stored but last_scan is missing, so no scan happens.
                    shouldScan = false;
                }

                if (shouldScan) {
                    // The Wi-Fi state is read again here rather than reusing wifiWasEnabled.
                    if (!wifiManager.isWifiEnabled()) {
                        AppTypefaces.setWifiEnabled(context, true);
                    }
                    wifiManager.startScan();
                }
            }
        }
    }
