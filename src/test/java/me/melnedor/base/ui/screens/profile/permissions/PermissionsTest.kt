/*
 * Drives the consents onboarding end to end under Robolectric. Each test starts a BackendServer in
 * start and launches MainActivity_. It passes the login and register screens through
 * ProfileRegisterTest.reachTheRegisterForm, then confirms both pages of the PermissionsFragment
 * pager. Every lookup goes through screen, so each click is followed by waitFor or settle before
 * the next view is read. The first test reads the saved consent flags back through coreWrapper;
 * the second checks that the flow still completes after the activity is recreated halfway through.
 */
package me.melnedor.base.ui.screens.profile.permissions

import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.zenrezo.core.domain.poko.User
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.home.HomeFragment2
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterTest
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The consents onboarding, as a new user reaches it after the register form. */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    /**
     * Assigned in start and stopped in stop, so each test has its own server.
     */
    private lateinit var backend: BackendServer
    /**
     * Each test assigns this before calling a helper. After a recreate it must be reassigned,
     * because the helpers read the current screen from this instance.
     */
    private lateinit var activity: MainActivity_

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Reads from whichever fragment screen reports as current. If no screen is current or the id
     * is absent, the !! throws, so reaching the wrong screen fails at the lookup.
     */
    private fun <T : View> view(id: Int): T = screen(activity)!!.requireView().findViewById<T>(id)!!

    /** Fills the new user's register form and saves it, which opens the consents. */
    private fun saveTheRegisterForm() {
        ProfileRegisterTest.reachTheRegisterForm(activity)
        view<EditText>(R.id.profileEditName).setText("Nuevo")
        view<EditText>(R.id.profileEditZipCode).setText("46001")
        view<View>(R.id.profileEditSaveButton).performClick()
        // The save reaches the backend asynchronously, so the test polls for the consents screen
        // instead of asserting right after the click.
        waitFor { screen(activity) is PermissionsFragment }
        settle()
    }

    /** Accepts the pager's pages, as its adapter created them: third-party emails, then location. */
    private fun confirmBothPages() {
        val pages = (screen(activity) as PermissionsFragment).childFragmentManager
        // Pages are looked up by their tags, f0 and then f1, in page order. A page may have no
        // view yet, so each one is waited for before its confirm button is clicked.
        for (tag in listOf("f0", "f1")) {
            waitFor { pages.findFragmentByTag(tag)?.view != null }
            pages.findFragmentByTag(tag)!!.requireView().findViewById<View>(R.id.confirmButton)!!.performClick()
            settle()
        }
    }

    @Test
    fun bothConsentsAreSavedWithTheUserAndHomeOpens() {
        // On a phone an exception on the main thread ends the app. (Analytics' own thread fails to verify on this JVM.)
        val thrown = mutableListOf<Throwable>()
        // Only failures on the main looper's thread are recorded; errors on other threads are
        // ignored. The list must still be empty when the test ends.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> if (thread == Looper.getMainLooper().thread) thrown += e }
        activity = launch()
        saveTheRegisterForm()
        confirmBothPages()
        waitFor { screen(activity) is HomeFragment2 }
        var user: User? = null
        // getMe answers through a callback, so the user is captured into a local variable and
        // polled for.
        AppLaunch.app.coreWrapper.getMe { user = it }
        waitFor { user != null }
        // Two confirmed pages must leave all three flags true: the e-mail flag and both location
        // flags.
        assertEquals(listOf(true, true, true),
            listOf(user!!.acceptedEmailCommunications, user!!.acceptedLocationForOffers, user!!.acceptedLocationForAnalysis))
        // Settling first lets any pending main-thread work run, so an exception it throws is
        // recorded before the list is checked.
        settle()
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun theConsentsStillAnswerAfterTheActivityIsRecreated() {
        // The activity is built through a controller instead of launch, so the same controller can
        // recreate it later.
        val controller = Robolectric.buildActivity(MainActivity_::class.java).setup()
        activity = controller.get()
        settle()
        saveTheRegisterForm()

        // A rotation recreates the activity; its fragment manager restores the screen and its pages.
        controller.recreate()
        // recreate replaces the activity instance, so the field is refreshed before any screen
        // lookup.
        activity = controller.get()
        settle()
        confirmBothPages()
        waitFor { screen(activity) is HomeFragment2 }
    }
}
