/*
 * Checks the home screen's slide menu under Robolectric, with a new BackendServer for each test.
 * Each test signs in, launches and waits for home. It then taps rows by their shown name with
 * tapMenuRow and checks either the fragment now on screen or the intent the activity started.
 * Tests that need an extra row change the server's private seed by reflection before signing in.
 * The logout test confirms through the dialog and then checks that no local user remains.
 */
package me.melnedor.base.ui.screens.menu

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.find
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.start.tapMenuRow
import me.melnedor.base.ui.screens.fidelization.FidelizationFragment2
import me.melnedor.base.ui.screens.home.HomeFragment2
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2
import me.melnedor.base.ui.screens.mall.MallFragment2
import me.melnedor.base.ui.screens.promotions.PromotionsFragment2
import me.melnedor.base.ui.screens.services.ServicesScreen
import me.melnedor.base.ui.screens.video.VideoCaptureFragment_
import me.melnedor.base.ui.screens.shops.ShopsFragment2
import me.melnedor.base.ui.screens.visitList.VisitListFragment2
import me.melnedor.base.ui.screens.webview.WebviewFragment_
import org.robolectric.shadows.ShadowDialog
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The slide menu of home, opened from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SlideMenuTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun eachMenuButtonOpensItsScreen() {
        AppLaunch.signIn()
        val activity = launch()
        waitFor { screen(activity) is HomeFragment2 }
        // The start loads the menu twice (onResume, refreshData); one more load: each row stays once.
        (screen(activity) as HomeFragment2).refreshData()
        settle()
        // The menu is found through its fragment tag in the activity's fragment manager.
        val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU") as MenuSlideFragment
        val logout = activity.getString(R.string.options_menu_log_out)
        // Rows arrive after the server answers, so the wait ends once the logout row is present.
        waitFor { menu.menuItems!!.any { it.menuButton!!.name == logout } }
        val rows = menu.menuItems!!.map { it.menuButton!!.name }
        // Makes two checks in one assertion: rows equals its distinct form, so no row appears
        // twice, and logout is the last row.
        assertEquals(listOf(rows.distinct(), logout), listOf(rows, rows.last()))
        // A linked map keeps insertion order, so rows are tapped in this sequence and the Inicio
        // row returns to home last.
        val screens = linkedMapOf<String, Class<out Fragment>>(
            "Tiendas" to ShopsFragment2::class.java,
            "Ofertas" to PromotionsFragment2::class.java,
            "Eventos" to PromotionsFragment2::class.java,
            "Novedades" to PromotionsFragment2::class.java,
            "Club" to FidelizationFragment2::class.java,
            "Tu centro" to MallFragment2::class.java,
            "Servicios" to ServicesScreen::class.java,
            "Mi visita" to VisitListFragment2::class.java,
            "Restaurantes" to ShopsFragment2::class.java,
            "Inicio" to HomeFragment2::class.java,
        )
        for ((name, screenClass) in screens) {
            tapMenuRow(activity, name)
            // The row name is the assertion message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(name, screenClass, screen(activity)!!.javaClass)
            if (activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU") !is MenuSlideFragment)
                dagger.hilt.android.internal.d.a1(activity)
        }
        tapMenuRow(activity, "Normas")
        // The Normas row starts the webview activity instead of showing a fragment.
        assertEquals(WebviewFragment_::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        tapMenuRow(activity, "Web")
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The Web row opens a browser view intent on the row's url, with the user's email and a
        // center parameter in the query.
        assertEquals(backend.baseUrl() + "/media/policies.html?email=ana@example.com&center=1", browser.dataString)
    }

    @Test
    fun theTallyRowOpensTheFormInTheWebView() {
        AppLaunch.signIn()
        val activity = launch()
        waitFor { screen(activity) is HomeFragment2 }
        tapMenuRow(activity, "Encuesta")
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, form.component!!.className)
        // The tally row passes url, title and type extras, and the type must be TALLY.
        assertEquals(listOf(backend.baseUrl() + "/media/policies.html?form=1", "Encuesta", "TALLY"),
            listOf("url", "title", "type").map { form.getStringExtra(it) })
    }

    @Test
    fun theDeliveryRowOpensItsPageWithTheCustomersDetails() {
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as JsonObject
        // A delivery button is appended to the seed's button list before sign-in, with a
        // parametrized_url for the app to fill in.
        seed.getAsJsonObject("app_config").getAsJsonArray("buttons").add(JsonParser.parseString("""{"category_id": 0,
            "view_type": "delivery", "start_date": "2024-01-01T00:00:00", "end_date": "2035-12-31T23:59:59", "name": "A domicilio", "url_image": "${backend.baseUrl()}/media/placeholder.png",
            "url": "${backend.baseUrl()}/media/policies.html", "parametrized_url": "${backend.baseUrl()}/media/policies.html"}"""))
        AppLaunch.signIn()
        val activity = launch()
        waitFor { screen(activity) is HomeFragment2 }
        tapMenuRow(activity, "A domicilio")
        val page = android.net.Uri.parse(shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        // The page url must carry the customer's name and phone as query parameters.
        assertEquals(listOf("Ana", "600000001"), listOf("customerName", "customerPhone").map { page.getQueryParameter(it) })
    }

    @Test
    fun theVideoRowHandsTheRecordingToTheCameraApp() {
        AppLaunch.signIn()
        val activity = launch()
        waitFor { screen(activity) is HomeFragment2 }
        // The floating button must be visible first, so that seeing it hidden after the video row
        // is a real change.
        waitFor { activity.whatsappButton.visibility == View.VISIBLE }
        tapMenuRow(activity, "Vídeo")
        assertEquals(View.GONE, activity.whatsappButton.visibility)
        val capture = shadowOf(activity).nextStartedActivity
        assertEquals(VideoCaptureFragment_::class.java.name, capture.component!!.className)
        // The capture intent is started as a real activity. It must start the camera app's video
        // capture action and finish itself.
        val screen = Robolectric.buildActivity(VideoCaptureFragment_::class.java, capture).setup().get()
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(screen).nextStartedActivity.action)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun logoutEndsTheSessionAndOpensLogin() {
        AppLaunch.signIn()
        val activity = launch()
        waitFor { screen(activity) is HomeFragment2 }
        tapMenuRow(activity, activity.getString(R.string.options_menu_log_out))
        val yes = activity.getString(R.string.session_close_confirmation_yes)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The confirmation dialog must show the question and both of its buttons.
        assertTrue(texts(dialog).containsAll(listOf("¿Quieres cerrar la sesión?", "Cancelar", "Sí")))
        find(dialog, yes)!!.performClick()
        settle()
        waitFor { screen(activity) is LoginFragmentLogic2 }
        // The value starts as "none", so the check passes both when the callback never runs and
        // when it reports null. Any stored user fails the check.
        var user: Any? = "none"
        AppLaunch.app.coreWrapper.getLocalUser { user = it }
        settle()
        assertTrue(user == "none" || user == null)
    }
}
