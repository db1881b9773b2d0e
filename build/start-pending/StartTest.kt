package me.melnedor.base.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import backend.BackendServer
import me.melnedor.base.main.ActivaPlayer
import me.melnedor.base.ui.screens.home.HomeFragment2
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.menu.SlideMenuFragment
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The start, as the launcher starts it, against the backend stand-in (src/test/java/me/melnedor/base/start/). */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.start(8080, Paths.get("stubs/backend/seed.json"))
    }

    @After
    fun stopBackend() = backend.stop()

    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun withoutSessionTheLoginScreenOpens() {
        val activity = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is LoginFragmentLogic2)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU") == null)
    }

    @Test
    fun withAStoredSessionHomeShowsTheUserAndTheDrawerOpensTheSlideMenu() {
        // The session that the login screen stores: a login against the backend.
        val app = RuntimeEnvironment.getApplication() as ActivaPlayer
        val loggedIn = CountDownLatch(1)
        app.coreWrapper.login("ana@example.com", "secreto1", { throw AssertionError(it) }) { loggedIn.countDown() }
        assertTrue(loggedIn.await(10, TimeUnit.SECONDS))

        val activity = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        settle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue(home is HomeFragment2)
        assertTrue(texts(home!!.requireView()).any { it.contains("Ana") })

        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        dagger.hilt.android.internal.d.B1()
        settle()
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU")
        assertTrue(menu is SlideMenuFragment && menu.requireView().isShown)
        assertTrue(texts(menu!!.requireView()).any { it.contains("Ana") })
    }
}
