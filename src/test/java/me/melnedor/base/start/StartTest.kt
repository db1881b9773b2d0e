/*
 * Launches the main activity with and without a stored session, against the backend started before
 * each test, and checks which fragment fills the main container. With a session it also waits for
 * the user's name to load on home. It then runs frames and checks that the drawer is open, with
 * the slide menu showing the name as well.
 */
package me.melnedor.base.start

import androidx.core.view.GravityCompat
import backend.BackendServer
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.home.HomeFragment2
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2
import me.melnedor.base.ui.screens.menu.SlideMenuFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start, as the launcher starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun withoutSessionTheLoginScreenOpens() {
        val activity = launch()
        assertTrue(screen(activity) is LoginFragmentLogic2)
        // Without a session the slide-menu fragment is not added at all.
        assertNull(activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU"))
    }

    @Test
    fun withAStoredSessionHomeShowsTheUserAndTheDrawerOpensTheSlideMenu() {
        AppLaunch.signIn()
        val activity = launch()
        val home = screen(activity)
        assertTrue(home is HomeFragment2)
        // The user's data loads in the background, so the name is waited for rather than read at
        // once.
        waitFor { texts(home!!.requireView()).any { it.contains("Ana") } }

        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        dagger.hilt.android.internal.d.B1()
        // The drawer moves by a scrolling animation that advances only while frames are drawn, so
        // frames run before the drawer is checked.
        frames(activity)
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU")
        assertTrue(menu is SlideMenuFragment && menu.requireView().isShown)
        waitFor { texts(menu!!.requireView()).any { it.contains("Ana") } }
    }
}
