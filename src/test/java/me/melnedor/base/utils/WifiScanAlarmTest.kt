/*
 * Fires the Wi-Fi scan alarm by hand: the PendingIntent of the one alarm that scheduleScanAlarm
 * set is sent twice, and after each send the main looper is idled so the receiver has run before
 * the checks.
 */
package me.melnedor.base.utils

import android.app.AlarmManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The alarm-driven Wi-Fi scan: WifiWrapper schedules it, the alarm's broadcast reaches the manifest's
 * WifiWrapper$WifiScanAlarmReceiver. The first run switches Wi-Fi on and scans; a run before scan_max_time has
 * passed since then does not scan.
 */
@RunWith(RobolectricTestRunner::class)
class WifiScanAlarmTest {
    private val context = RuntimeEnvironment.getApplication()
    private val wifi = context.getSystemService(WifiManager::class.java)!!

    /**
     * Counts the scan-results broadcasts that the application has recorded.
     */
    private fun scans() = shadowOf(context).broadcastIntents.count { it.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION }

    @Test
    fun theAlarmSwitchesWifiOnAndScansOncePerInterval() {
        // Wi-Fi starts off, so both its switching on and the stored state can be checked.
        wifi.setWifiEnabled(false)
        // A scan that finds networks announces its results
        shadowOf(wifi).setScanResults(listOf(ScanResult()))
        WifiWrapper.scheduleScanAlarm(context)
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // AlarmManager intervals are in milliseconds, so the alarm repeats every five minutes.
        assertEquals(300000L, alarm.interval)

        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wifi.isWifiEnabled)
        assertEquals(1, scans())

        // Sent again straight away, well inside the interval, so there is no second scan.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, scans())
        // The state found on the first run is kept
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wifi_enabled", true))
    }
}
