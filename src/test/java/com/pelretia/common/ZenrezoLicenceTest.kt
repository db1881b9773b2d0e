package com.pelretia.common

import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.licence.LicenceServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZenrezoLicenceTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: LicenceServer

    @Before
    fun startLicenceServer() {
        server = LicenceServer(8088).start()
    }

    @After
    fun stopLicenceServer() {
        server.stop()
        Zenrezo.sdkCore = null
        SdkCore.instance = null
        ScpPreferences.instance = null
        Zenrezo.session = null
        Zenrezo.userRequestPending = false
    }

    @Test
    fun theConfiguredKeyIsRefusedAndTheListenerIsTold() {
        // As start-up (AppComponent) and LocationRepositoryImpl.bindLocation call the SDK
        val license = context.resources.getString(R.string.sdk_license)
        Zenrezo.init(context, license)
        val done = CountDownLatch(1)
        var error: String? = null
        var initialized = false
        val errorMessage = { message: String -> error = message }
        Zenrezo.setToken("user-token", "user@example.com", object : ZenrezoListener {
            override fun onZenrezoUserSessionInitialized() {
                initialized = true
                done.countDown()
            }

            override fun onZenrezoError(error: String) {
                errorMessage(error)
                done.countDown()
            }
        })

        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertFalse(initialized)
        assertEquals("Unauthorized", error)
        // One request and three retries, all refused
        assertEquals(4, server.refusals.get())
        // Nothing is tracked: no session, no configuration stored, no pending request
        assertNull(Zenrezo.session)
        assertNull(Zenrezo.sdkCore.scpStore.getRemoteScp())
        assertFalse(Zenrezo.userRequestPending)
        assertEquals(license, Zenrezo.sdkCore.scpStore.preferences.getString("SECRET", null))
    }
}
