/*
 * Signs in through AppLaunch against a local backend and confirms the catalog lists commerces. It
 * then saves a token the backend rejects, so getMe fails with 401. Afterwards both the stored
 * token and the cached commerces must be gone, which shows the 401 handling cleared both.
 */
package com.zenrezo.core

import backend.BackendServer
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.runBlocking
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The rule of the core's REST client that no screen test reaches: a 401 from the backend drops the stored
 * session and the cached data (AuthInterceptor). Through the application's own core, as AppLaunch starts it.
 */
@RunWith(RobolectricTestRunner::class)
class CoreWrapperNetworkJobsTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() { backend = AppLaunch.backend() }

    @After
    fun stop() = backend.stop()

    @Test
    fun unauthorizedClearsTheStoreAndTheDatabase() {
        AppLaunch.signIn()
        val core = AppLaunch.app.coreWrapper
        // Turns the callback API into a blocking read. waitFor polls until the callback sets the
        // list, and the !! holds because the wait ends only on non-null.
        fun commerces(): List<Commerce> {
            var listed: List<Commerce>? = null
            core.getCommerces { listed = it }
            waitFor { listed != null }
            return listed!!
        }
        assertTrue(commerces().isNotEmpty())

        // A token the backend does not accept, so getMe's request is answered with 401.
        runBlocking { core.userLocalDataSource.saveToken("stale") }
        var failure: Throwable? = null
        core.getMe({}, { failure = it })
        waitFor { failure != null }
        assertEquals(401, (failure as HttpException).code())

        // A non-null starting value, so the wait can tell the callback's null answer from no
        // answer yet.
        var token: String? = "unread"
        core.getUserToken { token = it }
        waitFor { token != "unread" }
        assertEquals(null, token)
        assertTrue(commerces().isEmpty())
    }
}
