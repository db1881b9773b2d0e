/*
 * Sends the boot broadcast after a full sign-in and a location grant, then waits for the single
 * alarm it leads to and checks which receiver that alarm's PendingIntent targets. The backend is
 * started and the providers created before each test, and the backend is stopped after.
 */
package me.melnedor.base.receivers

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.utils.`WifiWrapper$WifiScanAlarmReceiver`
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * BOOT_COMPLETED, delivered to the manifest's receiver (injected by the application's component): with a
 * signed-in user whose data is complete and fine location granted, tracking starts, and with it the Wi-Fi
 * scan alarm. The core talks to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BootCompleteReceiverTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun bootWithFineLocationStartsTrackingAndTheScanAlarm() {
        val app = AppLaunch.app
        // Sign-in and the permission both come before the broadcast, so the receiver finds them in
        // place when it runs.
        AppLaunch.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Tracking starts asynchronously, so the alarm is waited for; single() then fails if the
        // boot scheduled more than one.
        waitFor { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        // The nested receiver is imported by its binary name, with the $, so that its name matches
        // the component's class-name string.
        assertEquals(`WifiWrapper$WifiScanAlarmReceiver`::class.java.name,
            shadowOf(alarm.operation).savedIntent.component?.className)
    }
}
