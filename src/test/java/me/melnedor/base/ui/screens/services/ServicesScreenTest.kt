/*
 * Exercises the services screen opened from the slide menu. It covers the listing, a service's
 * reservation dialog leading to the booking web view, the Wi-Fi button's offline notice, joining
 * the centre's Wi-Fi through WifiConnector with a RadiusUsersServer on port 8089, and a menu link
 * that needs the camera permission before its page loads. Each test starts its own backend.
 * openFromMenu signs in and taps with no permissions granted, so prompts are part of what is
 * checked. Dialogs are inspected through DialogHelper's static fields.
 */
package me.melnedor.base.ui.screens.services

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowLog
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import es.midetec.flame.sdk.wificonnector.WifiConnector
import es.midetec.flame.sdk.wificonnector.WifiConnectorStatus
import me.melnedor.base.ui.screens.main.AppTypefaces
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowScanResult
import wifiapi.RadiusUsersServer
import backend.BackendServer
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.clickText
import me.melnedor.base.start.AppLaunch.find
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.start.tapMenuRow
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

    /** Taps the slide menu's entry [name], no permission granted beforehand. */
    private fun openFromMenu(name: String): MainActivity_ {
        AppLaunch.signIn()
        val activity = AppLaunch.launch()
        // granted = emptyArray() leaves every permission ungranted at the tap, which is why the
        // camera link below must go through a prompt.
        tapMenuRow(activity, name, granted = emptyArray())
        return activity
    }

    private fun openServices(): MainActivity_ {
        val activity = openFromMenu("Servicios")
        // Callers still wait for specific texts, since the services arrive after the screen is
        // shown.
        waitFor { screen(activity) is ServicesScreen }
        return activity
    }

    @Test
    fun theMenuOpensTheServicesOfTheCentre() {
        val activity = openServices()
        val services = screen(activity)!!.requireView()
        waitFor { texts(services).containsAll(listOf("Personal shopper", "Consigna")) }
        // The VIP bar holds the centre's Wi-Fi, the Tao button and the VIP services; other campaigns stay out.
        assertTrue(texts(services).containsAll(listOf("EspacioMediterraneo", "Wi-Fi Tao")))
        assertFalse(texts(services).contains("Club del centro"))
    }

    @Test
    fun aServiceIsShownAndBookedThroughTheWebView() {
        val activity = openServices()
        waitFor { find(screen(activity)!!.requireView(), "Personal shopper") != null }
        clickText(screen(activity)!!.requireView(), "Personal shopper")
        frames(activity)
        waitFor { screen(activity) is ServiceReservationDialogFragment }
        val reservation = screen(activity) as ServiceReservationDialogFragment
        // The dialog fills its title after loading, so the title is waited for, and the info text
        // is trimmed before comparing.
        waitFor { reservation.titleView.text.toString() == "Personal shopper" }
        assertEquals("Una asesora te acompaña en tus compras.", reservation.infoView.text.toString().trim())
        assertEquals(View.VISIBLE, reservation.reserveButton.visibility)

        reservation.reserveButton.performClick()
        // Reserve starts WebviewFragment_ as an activity, and building it from that same intent is
        // what gives it the service's page and title.
        val booking = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, booking.component!!.className)
        val web = Robolectric.buildActivity(WebviewFragment_::class.java, booking).setup().get()
        settle()
        // The loaded URL is the backend's policies page with a service query parameter.
        assertEquals(backend.baseUrl() + "/media/policies.html?service=5", shadowOf(web.webView).lastLoadedUrl)
        assertEquals("Personal shopper", web.title)
    }

    @Test
    fun theTaoButtonAsksForTheCentresWiFiOnMobileData() {
        val activity = openServices()
        waitFor { find(screen(activity)!!.requireView(), "Wi-Fi Tao") != null }
        clickText(screen(activity)!!.requireView(), "Wi-Fi Tao")
        // The connectivity check has finished once loadingDialog is cleared and the dialog shows.
        // The notice names the centre through the center_name string.
        waitFor { DialogHelper.loadingDialog == null && DialogHelper.dialog?.isShowing == true }
        val shown = texts(DialogHelper.dialog!!.window!!.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Sin conexión",
            "Conéctate a la Wi-Fi de " + activity.getString(R.string.center_name) + " para acceder a Internet.")))
    }

    @Test
    fun theCentresWiFiIsJoinedAndTheStatusDialogClosesOnConnected() {
        val app = AppLaunch.app
        // These permissions are granted on the application before launch; the menu tap itself
        // grants none.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.INTERNET)
        val wifiManager = app.getSystemService(WifiManager::class.java)!!
        // One scan result with the centre's SSID, an EAP security string, level -50 and 2412 MHz
        // gives the connector a network to find.
        shadowOf(wifiManager).setScanResults(listOf(ShadowScanResult.newInstance("EspacioMediterraneo", "02:00:00:00:01:00",
            "[WPA2-EAP-CCMP][ESS]", -50, 2412)))
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppTypefaces.enableLocation(app, true)
        // Started with the app's flame_api_key. The finally block stops it and calls
        // WifiConnector.uninitialize, so a failing assertion does not leave either running for
        // later tests.
        val radius = RadiusUsersServer(8089, app.getString(R.string.flame_api_key))
        try {
            val activity = openServices() // home has started the connector for Ana
            // Once credentials exist, the info and pending dialogs opened meanwhile are dismissed,
            // so the dialog found next is the one from the SSID click.
            waitFor { WifiConnector.credentials != null }
            DialogHelper.dismissInfoDialog()
            DialogHelper.dialog?.dismiss() // the "pending" notice of the opened screen
            clickText(screen(activity)!!.requireView(), "EspacioMediterraneo")
            waitFor { DialogHelper.infoDialog?.isShowing == true }
            clickText(DialogHelper.infoDialog!!.window!!.decorView, app.getString(R.string.session_close_confirmation_yes))
            // Confirming yes registers exactly one network suggestion, for the centre's SSID,
            // while the bottom status dialog shows.
            assertEquals("EspacioMediterraneo", wifiManager.networkSuggestions.single().ssid)
            assertTrue(DialogHelper.bottomDialog!!.a.isShowing)

            // The device joins: the connector broadcasts CONNECTED, and StatusChangeBroadcastReceiver closes the dialog.
            val connected = Intent(WifiConnector.WIFICONNECTOR_STATUS_CHANGE_ACTION)
                .putExtra(WifiConnector.WIFICONNECTOR_EXTRA_STATUS_STATUS, WifiConnectorStatus.CONNECTED)
            LocalBroadcastManager.getInstance(app).sendBroadcast(connected)
            // settle lets the broadcast reach its receivers before the dialogs are checked.
            settle()
            assertFalse(DialogHelper.bottomDialog?.a?.isShowing == true)
            // After CONNECTED the bottom dialog is gone and the Wi-Fi dialog shows in its place.
            assertTrue(DialogHelper.wifiDialog!!.a.isShowing)
            // LogTraceBroadcastReceiver has logged the connector's traces.
            assertTrue(ShadowLog.getLogsForTag("LogTraceBroadcastReceiverFlame").any { it.msg.endsWith("User credentials obtained: wifi-1") })
        } finally {
            WifiConnector.uninitialize()
            radius.stop()
        }
    }

    @Test
    fun aMenuLinkAsksForTheCameraBeforeTheWebViewLoads() {
        val activity = openFromMenu("Concurso")
        // The menu link starts the web view with camera_permission set. Built from that intent,
        // the page stays unloaded while the camera permission is missing.
        val link = shadowOf(activity).nextStartedActivity
        assertTrue(link.getBooleanExtra("camera_permission", false))
        val web = Robolectric.buildActivity(WebviewFragment_::class.java, link).setup().get()
        settle()
        assertNull(shadowOf(web.webView).lastLoadedUrl)

        // The permission prompt (Dexter's activity) asks for the camera; the user allows it.
        val prompt = shadowOf(AppLaunch.app).nextStartedActivity
        // The prompt activity's class is known only from the started intent's component, so it is
        // loaded by name and built from that intent.
        val dexter = Robolectric.buildActivity(Class.forName(prompt.component!!.className) as Class<Activity>, prompt).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(AppLaunch.app).grantPermissions(Manifest.permission.CAMERA)
        // Granting on the shadow and then delivering PERMISSION_GRANTED through
        // onRequestPermissionsResult plays the user's allow. After settling, the page loads with
        // photo=1.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()
        assertEquals(backend.baseUrl() + "/media/policies.html?photo=1", shadowOf(web.webView).lastLoadedUrl)
    }
}
