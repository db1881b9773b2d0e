package me.melnedor.base.receivers

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import backend.BackendServer
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.CoreWrapperWiring
import com.zenrezo.core.data.R
import dagger.hilt.internal.GeneratedComponentManager
import java.nio.file.Paths
import me.melnedor.base.utils.`WifiWrapper$WifiScanAlarmReceiver`
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The application's component as far as the boot receiver reaches it: AppComponent.injectBootCompleteReceiver. */
class BootTestApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var core: CoreWrapper
    override fun generatedComponent(): Any = BootCompleteReceiverInjector { it.core = core }
}

/**
 * BOOT_COMPLETED, delivered to the manifest's receiver: with a signed-in user whose data is complete and fine
 * location granted, tracking starts, and with it the Wi-Fi scan alarm. The core talks to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BootTestApplication::class)
class BootCompleteReceiverTest {
    private val app = RuntimeEnvironment.getApplication() as BootTestApplication
    private val server = BackendServer.start(0, Paths.get("stubs/backend/seed.json"))
    private val pointed = object : ContextWrapper(app) {
        override fun getResources(): Resources = object : Resources(app.assets, app.resources.displayMetrics,
            app.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.api_base_url) server.baseUrl() + "/" else super.getString(id)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun close() = server.stop()

    @Test
    fun bootWithFineLocationStartsTrackingAndTheScanAlarm() {
        app.core = CoreWrapperWiring(pointed).coreWrapper
        var signedIn = false
        app.core.login("ana@example.com", "secreto1", { throw it }) { signedIn = true }
        var configured = false
        app.core.getAppConfiguration({ configured = true }, { throw it })
        waitFor { signedIn && configured }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        waitFor { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(`WifiWrapper$WifiScanAlarmReceiver`::class.java.name,
            shadowOf(alarm.operation).savedIntent.component?.className)
    }
}
