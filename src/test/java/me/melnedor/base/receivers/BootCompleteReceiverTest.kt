package me.melnedor.base.receivers

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import backend.BackendServer
import java.nio.file.Paths
import me.melnedor.base.CoreTestApplication
import me.melnedor.base.CoreTestApplication.Companion.waitFor
import me.melnedor.base.utils.`WifiWrapper$WifiScanAlarmReceiver`
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * BOOT_COMPLETED, delivered to the manifest's receiver: with a signed-in user whose data is complete and fine
 * location granted, tracking starts, and with it the Wi-Fi scan alarm. The core talks to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreTestApplication::class)
class BootCompleteReceiverTest {
    private val app = RuntimeEnvironment.getApplication() as CoreTestApplication
    private val server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"))

    @After
    fun close() = server.stop()

    @Test
    fun bootWithFineLocationStartsTrackingAndTheScanAlarm() {
        app.signIn(server)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        waitFor { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(`WifiWrapper$WifiScanAlarmReceiver`::class.java.name,
            shadowOf(alarm.operation).savedIntent.component?.className)
    }
}
