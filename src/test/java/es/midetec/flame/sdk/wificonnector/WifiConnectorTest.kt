/*
 * Drives the Wi-Fi connector in a Robolectric process, from a faked scan result to the network
 * suggestion it leaves with WifiManager, against a RadiusUsersServer started per test. setUp
 * creates the androidx.startup provider, grants the permissions and collects every status and log
 * broadcast the connector sends through LocalBroadcastManager. start() fakes the scan, starts the
 * server with the key it will accept and initializes the connector; each test then waits on
 * credentials or traces before asserting. tearDown undoes the connector's, startup's and
 * WorkManager's static state, because every test runs in the same JVM.
 */
package es.midetec.flame.sdk.wificonnector

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiEnterpriseConfig
import android.net.wifi.WifiManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import wifiapi.RadiusUsersServer

@RunWith(RobolectricTestRunner::class)
class WifiConnectorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Every status broadcast, in arrival order; the tests read the last one as the status reached
     * once the credentials have arrived.
     */
    private val statuses = mutableListOf<WifiConnectorStatus>()
    /**
     * Each entry is the log level, a space and the message: a W level with the message "[API
     * Receiver] Error obtaining user credentials: Unauthorized" becomes "W [API Receiver] Error
     * obtaining user credentials: Unauthorized".
     */
    private val traces = mutableListOf<String>()
    private lateinit var server: RadiusUsersServer

    @Before
    fun setUp() {
        // The platform starts the manifest's providers at launch; androidx.startup's one runs EntryInitializer.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Granted in setUp, before any test calls start(), so the permissions are already held
        // when the connector initializes.
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.INTERNET,
        )
        val broadcasts = LocalBroadcastManager.getInstance(context)
        broadcasts.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // The status travels as a Serializable extra; the cast fails the test if anything
                // else arrives under that key.
                statuses += intent.getSerializableExtra(WifiConnector.WIFICONNECTOR_EXTRA_STATUS_STATUS) as WifiConnectorStatus
            }
        }, IntentFilter(WifiConnector.WIFICONNECTOR_STATUS_CHANGE_ACTION))
        broadcasts.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                traces += intent.getStringExtra(WifiConnector.WIFICONNECTOR_EXTRA_LOG_LEVEL) + " " +
                    intent.getStringExtra(WifiConnector.WIFICONNECTOR_EXTRA_LOG_MESSAGE)
            }
        }, IntentFilter(WifiConnector.WIFICONNECTOR_TRACE_LOG_ACTION))
    }

    @After
    fun tearDown() {
        WifiConnector.uninitialize()
        server.stop()
        // androidx.startup keeps its initializer per process; the next test is a new launch.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Clears the WorkManager instance set during this test, so the next launch makes its own.
        WorkManagerImpl.setDelegate(null)
    }

    /** Starts the connector as HomePresenter.connectToWifi does, against the stand-in API. */
    private fun start(capabilities: String, apiKey: String = context.getString(R.string.flame_api_key)) {
        // One visible access point with the target SSID, at signal level -50 and frequency 2412
        // MHz. The capabilities string picks the security: EAP for the enterprise tests, PSK for
        // the passphrase one.
        shadowOf(wifiManager).setScanResults(listOf(ShadowScanResult.newInstance(SSID, "02:00:00:00:01:00", capabilities, -50, 2412)))
        // Port 0 lets the system pick a free port, which is read back below for the base URL. The
        // server accepts only apiKey while the configuration always sends the resource key, so
        // passing another apiKey makes the API refuse.
        server = RadiusUsersServer(0, apiKey)
        val configuration = Configuration()
        configuration.TargetSSID = SSID
        configuration.UserId = "ana@example.com"
        configuration.OrganizationId = context.getString(R.string.flame_organization_id)
        configuration.LogLevel = "debug"
        configuration.FlameAPIBaseUrl = "http://127.0.0.1:${server.port()}/"
        configuration.FlameAPIKey = context.getString(R.string.flame_api_key)
        // With this false, the tests find the connection offered as WifiManager network
        // suggestions.
        configuration.UseNetworkSpecifier = false
        configuration.DelayIterationsScanWifi = 1000
        configuration.GapBetweenStatusBroadcast = 2000
        // EntryInitializer has stored the context: the connector waits for initialize().
        assertEquals(WifiConnectorStatus.NOT_INITIALIZED, WifiConnector.getStatus())
        // initialize returns true when it accepts the configuration; the credentials arrive later,
        // so each test waits for them with waitFor.
        assertTrue(WifiConnector.initialize(configuration))
    }

    @Test
    fun getsCredentialsAndSuggestsTheEnterpriseNetworkWithThem() {
        start("[WPA2-EAP-CCMP][ESS]")
        waitFor { WifiConnector.credentials != null }
        val credentials = WifiConnector.credentials
        assertTrue(credentials.username.isNotEmpty() && credentials.password.isNotEmpty())
        // Stored, the credentials are announced with the new status: the network is in sight, not joined.
        assertEquals(WifiConnectorStatus.SUGGEST_CONNECT, statuses.last())

        assertTrue(WifiConnector.connectToWifi())
        // single() also asserts that connectToWifi added exactly one suggestion.
        val suggestion = wifiManager.networkSuggestions.single()
        assertEquals(SSID, suggestion.ssid)
        val eap = suggestion.enterpriseConfig!!
        // An EAP network gets PEAP, with the credentials fetched from the API as identity and
        // password. The server certificate is pinned by its CA subject and its alternative
        // subject.
        assertEquals(WifiEnterpriseConfig.Eap.PEAP, eap.eapMethod)
        assertEquals(credentials.username, eap.identity)
        assertEquals(credentials.password, eap.password)
        assertEquals("CN=Espacio Mediterraneo Wi-Fi CA", eap.caCertificate!!.subjectX500Principal.name)
        assertEquals("DNS:securelogin.acme.example", eap.altSubjectMatch)
    }

    @Test
    fun suggestsAPskNetworkWithThePasswordAsPassphrase() {
        start("[WPA2-PSK-CCMP][ESS]")
        waitFor { WifiConnector.credentials != null }
        assertTrue(WifiConnector.connectToWifi())
        val suggestion = wifiManager.networkSuggestions.single()
        // A PSK network has no identity, so only the fetched password is used, as the passphrase,
        // and no enterprise configuration is set.
        assertEquals(WifiConnector.credentials.password, suggestion.passphrase)
        assertNull(suggestion.enterpriseConfig)
    }

    @Test
    fun keepsNoCredentialsWhenTheApiRefusesTheKey() {
        start("[WPA2-EAP-CCMP][ESS]", apiKey = "another-key")
        // The warning trace shows that the API's answer has been handled. Waiting for it keeps the
        // assertions below from running before the refusal.
        waitFor { traces.any { it.startsWith("W [API Receiver]") } }
        assertTrue(traces.contains("W [API Receiver] Error obtaining user credentials: Unauthorized"))
        // The refused key leaves no credentials and a BAD_USR_CREDENTIALS status; connectToWifi is
        // never called here, so no suggestion may exist.
        assertNull(WifiConnector.credentials)
        assertEquals(WifiConnectorStatus.BAD_USR_CREDENTIALS, WifiConnector.getStatus())
        assertTrue(wifiManager.networkSuggestions.isEmpty())
    }

    private companion object {
        const val SSID = "EspacioMediterraneo"
    }
}
