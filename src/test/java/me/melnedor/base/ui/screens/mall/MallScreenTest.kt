/*
 * Opens the centre's page from the slide menu after a signed-in start, then taps its contact,
 * phone, email, directions and WhatsApp controls in turn. Each tap is checked by the intent
 * Robolectric records as started or, for directions, by the URL that the page's web view last
 * loaded. The page view is taken once and reused, so the fragment must stay the same throughout.
 */
package me.melnedor.base.ui.screens.mall

import android.content.Intent
import android.view.View
import android.webkit.WebView
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.start.tapMenuRow
import me.melnedor.base.ui.screens.home.HomeFragment2
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The centre's page, opened from the slide menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MallScreenTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theCentresPageShowsItsContactsCallsWritesAndShowsTheWay() {
        AppLaunch.signIn()
        val activity = launch()
        // Menu rows are tapped only after home is shown.
        waitFor { screen(activity) is HomeFragment2 }
        tapMenuRow(activity, "Tu centro")
        val mall = screen(activity) as MallFragment2
        val page = mall.requireView()

        // The contact details come from the backend, so the test waits until the page holds some
        // non-blank text before tapping them.
        page.findViewById<View>(R.id.contactButtonMall)!!.performClick()
        settle()
        waitFor { texts(page).any { it.isNotBlank() } }
        page.findViewById<View>(R.id.llMallPhone)!!.performClick()
        val call = shadowOf(activity).nextStartedActivity
        // Comparing pairs checks the action and the number together in one assertion.
        assertEquals(Intent.ACTION_DIAL to "tel:960000000", call.action to call.dataString)
        page.findViewById<View>(R.id.rlMallEmail)!!.performClick()
        // The email goes through a chooser, so the SENDTO intent itself is read from its
        // EXTRA_INTENT.
        val email = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:info@centro.example", email.action to email.dataString)
        page.findViewById<View>(R.id.arriveButtonMall)!!.performClick()
        settle()
        // Only the prefix is checked, so the map page must be served from the backend's base URL.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webViewArriveMap)!!).lastLoadedUrl.startsWith(backend.baseUrl()))
        page.findViewById<View>(R.id.whatsappImage)!!.performClick()
        assertEquals("https://api.whatsapp.com/send?phone=600000000&text=Hola", shadowOf(activity).nextStartedActivity.dataString)
    }
}
