package me.melnedor.base.ui.screens.services

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.cbre.espaciomediterraneo.R
import me.melnedor.base.utils.DialogHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import me.melnedor.base.ui.screens.serviceReservation.ServiceReservationDialogFragment
import me.melnedor.base.ui.screens.webview.WebviewFragment_
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The services screen, reached from the slide menu of the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServicesScreenTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    /** The shown view under [root] with exactly this text. */
    private fun find(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row or cell that shows [text], as a finger on it reaches the first clickable view. */
    private fun tap(root: View, text: String) {
        var view: View? = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    private fun openServices(): MainActivity_ {
        AppLaunch.signIn()
        val activity = AppLaunch.launch()
        dagger.hilt.android.internal.d.B1()
        frames(activity)
        val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU")!!
        waitFor { find(menu.requireView(), "Inicio") != null }
        val rows = menu.requireView().findViewById<RecyclerView>(R.id.view_menus)!!
        rows.scrollToPosition(rows.adapter!!.itemCount - 1) // the user scrolls to the end of the menu
        frames(activity)
        tap(menu.requireView(), "Servicios")
        frames(activity)
        waitFor { screen(activity) is ServicesScreen }
        return activity
    }

    @Test
    fun theMenuOpensTheServicesOfTheCentre() {
        val activity = openServices()
        val services = screen(activity)!!.requireView()
        waitFor { texts(services).containsAll(listOf("Personal shopper", "Consigna")) }
        println(texts(services))
    }

    @Test
    fun aServiceIsShownAndBookedThroughTheWebView() {
        val activity = openServices()
        waitFor { find(screen(activity)!!.requireView(), "Personal shopper") != null }
        tap(screen(activity)!!.requireView(), "Personal shopper")
        frames(activity)
        waitFor { screen(activity) is ServiceReservationDialogFragment }
        val reservation = screen(activity) as ServiceReservationDialogFragment
        waitFor { reservation.titleView.text.toString() == "Personal shopper" }
        assertEquals("Una asesora te acompaña en tus compras.", reservation.infoView.text.toString().trim())
        assertEquals(View.VISIBLE, reservation.reserveButton.visibility)

        reservation.reserveButton.performClick()
        val booking = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, booking.component!!.className)
        val web = Robolectric.buildActivity(WebviewFragment_::class.java, booking).setup().get()
        settle()
        assertEquals(backend.baseUrl() + "/media/policies.html?service=3", shadowOf(web.webView).lastLoadedUrl)
        println(web.title)
    }

    @Test
    fun theTaoButtonAsksForTheCentresWiFiOnMobileData() {
        val activity = openServices()
        waitFor { find(screen(activity)!!.requireView(), "Wi-Fi Tao") != null }
        tap(screen(activity)!!.requireView(), "Wi-Fi Tao")
        waitFor { DialogHelper.loadingDialog == null && DialogHelper.dialog?.isShowing == true }
        val shown = texts(DialogHelper.dialog!!.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Sin conexión",
            "Conéctate a la Wi-Fi de " + activity.getString(R.string.center_name) + " para acceder a Internet.")))
    }
}
