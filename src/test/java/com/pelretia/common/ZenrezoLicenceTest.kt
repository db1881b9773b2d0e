/*
 * A Robolectric test that runs a local licence server refusing the key, initialises the SDK,
 * stores a user and binds location through LocationRequest's repository. It checks that the bind
 * reports false and leaves no session, remote licence data or pending request. The teardown stops
 * the server and nulls the SDK's static instances, so each test starts without them.
 */
package com.pelretia.common

import android.preference.PreferenceManager
import com.pelretia.salida.Salida
import com.zenrezo.core.data.local.LocalDataSource
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.repositories.LocationRepositoryImpl
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.licence.LicenceServer

@RunWith(RobolectricTestRunner::class)
class ZenrezoLicenceTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: LicenceServer

    @Before
    fun startLicenceServer() {
        // A fixed port, so two runs at the same time would clash.
        server = LicenceServer(8088).start()
    }

    @After
    fun stopLicenceServer() {
        server.stop()
        // The static state the SDK set during the test is cleared, so a later init cannot reuse
        // this test's refused state.
        Zenrezo.sdkCore = null
        SdkCore.instance = null
        ScpPreferences.instance = null
        Zenrezo.session = null
        Zenrezo.userRequestPending = false
        Salida.instance = null
    }

    @Test
    fun theConfiguredKeyIsRefusedSoLocationIsNotBound() {
        // As AppComponent's location repository provider: init with the configured licence, then the repository
        val license = context.resources.getString(R.string.sdk_license)
        // Init must come first: the later asserts read Zenrezo.sdkCore, which would otherwise be
        // null after the teardown.
        Zenrezo.init(context, license)
        val userStore = UserLocalDataSource(LocalDataSource(context))
        runBlocking {
            // A stored email and token are written before the repository is built, so the bind has
            // a user session to send.
            userStore.localDataSource.setValue(UserLocalDataSource.userEmailKey, "ana@example.com")
            userStore.localDataSource.setValue(UserLocalDataSource.userTokenKey, "user-token")
        }
        // Built from the same licence string that init received, so the stored key can be compared
        // with it afterwards.
        val repository = LocationRepositoryImpl(userStore, license, PreferenceManager.getDefaultSharedPreferences(context),
            false, true, Salida.createInstance(context))

        // setToken asks the licence server, which refuses the key: the listener hears the error
        assertEquals(listOf(false), runBlocking { repository.bindLocation(false).toList() })

        // One request and three retries, all refused; nothing is tracked
        assertEquals(4, server.refusals.get())
        // After the refusals no session is kept, no remote licence data is cached, and no user
        // request is left pending.
        assertNull(Zenrezo.session)
        assertNull(Zenrezo.sdkCore.scpStore.getRemoteScp())
        assertFalse(Zenrezo.userRequestPending)
        // The Salida instance exists, but its impl was never set.
        assertNull(Salida.instance.impl)
        // The configured key stays stored under SECRET, so a refusal does not erase it.
        assertEquals(license, Zenrezo.sdkCore.scpStore.preferences.getString("SECRET", null))
    }
}
