/*
 * Checks the assembled REST client end to end against a local HTTP server bound to the host and
 * port of api_base_url. That server records each request's URI and headers and answers every one
 * with 500. requestAppConfiguration builds the client around a given LocalDataSources, fires one
 * app-configuration call and hands back the first recorded request. The test can then compare the
 * headers sent before and after a token is stored in the same user data source.
 */
package com.zenrezo.core.di

import com.google.android.gms.maps.model.d
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import com.zenrezo.core.data.R
import com.zenrezo.core.data.local.LocalDataSource
import com.zenrezo.core.data.local.LocalDataSources
import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.rest.AuthInterceptor
import com.zenrezo.core.data.rest.services.AppConfigurationService
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The REST client as AppComponent.retrofit() puts it together, against a server on api_base_url. */
@RunWith(RobolectricTestRunner::class)
class RestClientTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Filled on the server's handler thread and drained by the test thread. The blocking queue
     * carries that hand-off and lets the test wait on it with a timeout; each
     * requestAppConfiguration call takes exactly one entry.
     */
    private val requests = LinkedBlockingQueue<Pair<URI, Headers>>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        val url = URL(context.getString(R.string.api_base_url))
        server = HttpServer.create(InetSocketAddress(url.host, url.port), 0)
        server.createContext("/") { exchange ->
            requests.add(exchange.requestURI to exchange.requestHeaders)
            // A response length of -1 sends the status with no body. A 500 is never a 401, so
            // AuthInterceptor's callback, which throws, is not expected to run.
            exchange.sendResponseHeaders(500, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun requestAppConfiguration(auth: LocalDataSources): Pair<URI, Headers> {
        val authHeaders = Interceptor { chain -> AuthHeadersInterceptor.intercept(auth, chain) }
        val authInterceptor = AuthInterceptor(auth) { throw AssertionError("no 401 here") }
        val retrofit = d.Y0(d.X0(), d.V0(authHeaders, authInterceptor, HttpLoggingInterceptor()), context)
        // runCatching absorbs whatever the 500 answer makes the call raise; only the request the
        // server saw matters. The argument 7 goes out as the cid query parameter, giving
        // /v1/app_config?cid=7.
        runCatching { runBlocking { retrofit.create(AppConfigurationService::class.java).getAppConfig(7) } }
        // Waits up to ten seconds for the request; the !! turns a request that never arrived into
        // a test failure.
        return requests.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun requestsGoToTheBackendSettingAndCarryTheStoredTokenOnlyOnceThereIsOne() {
        val users = UserLocalDataSource(LocalDataSource(context))
        val auth = LocalDataSources(users, context)

        val (uri, anonymous) = requestAppConfiguration(auth)
        assertEquals("/v1/app_config?cid=7", uri.toString())
        assertNull(anonymous.getFirst("Authorization"))
        assertTrue(anonymous.getFirst("User-Agent").startsWith(context.getString(R.string.hash_tag) + "/"))

        // The token is stored under userTokenKey in the same data source that auth wraps, which is
        // what makes the second request carry it.
        runBlocking { users.localDataSource.setValue(UserLocalDataSource.userTokenKey, "t0k") }
        val (_, signedIn) = requestAppConfiguration(auth)
        assertEquals("Bearer t0k", signedIn.getFirst("Authorization"))
    }
}
