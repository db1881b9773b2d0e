/*
 * Runs the stay flow under Robolectric against a fresh BackendServer per test. scanStay signs in,
 * launches the app, builds the QR scan activity itself, hands it a QR result whose text is a
 * commerce id, and then builds StayFragment_ from the Intent the scan started. One test reads the
 * stored capacity and count, sends people and scans again to see the count grow; the other scans
 * an id the backend does not know and closes the error dialog.
 */
package me.melnedor.base.ui.screens.stays

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.BackendServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.qr.QrCaptureStayFragment_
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
import org.robolectric.shadows.ShadowDialog

/**
 * The stays screen, opened by the stay scan for the store of the scanned code (nothing in the app starts the
 * stay scan, so the test starts it), loaded from and sent to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StayTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() { backend = AppLaunch.backend() }

    @After
    fun stop() = backend.stop()

    private fun scanStay(code: String): StayFragment {
        AppLaunch.signIn()
        AppLaunch.launch()
        val scan = Robolectric.buildActivity(QrCaptureStayFragment_::class.java, Intent()).setup().get()
        // No raw bytes, result points or source image are given; only the text and the QR format
        // reach onCodeScanned.
        scan.onCodeScanned(BarcodeResult(Result(code, null, null, BarcodeFormat.QR_CODE), null))
        // The stay screen is built from exactly the Intent the scan started, so what the scan put
        // in it is all the screen receives.
        val stay = Robolectric.buildActivity(StayFragment_::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        settle()
        return stay
    }

    @Test
    fun theStoreShowsItsStayAndTheSentPeopleAreAdded() {
        val stay = scanStay("10")
        val root = stay.findViewById<View>(R.id.stay_linear_layout)!!
        waitFor { "Moda Mar" in texts(root) }
        // Capacity 40 and the 3 people staying now come from the backend's stored stay for
        // commerce 10.
        assertEquals(listOf("40", "3"), listOf(stay.capacityText.text.toString(), stay.countText.text.toString()))
        stay.findViewById<View>(R.id.stay_more)!!.performClick()
        stay.findViewById<View>(R.id.stay_more)!!.performClick()
        // Two taps on stay_more, then send; the second scan below must show 6, the 3 already
        // staying plus the 3 sent.
        stay.findViewById<View>(R.id.stay_send)!!.performClick()
        waitFor { stay.isFinishing }
        // Sending closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(stay).resultCode)

        // The second scan reaches the same server, which added the visitors to its in-memory stay,
        // so the grown count is read back.
        val again = scanStay("10")
        waitFor { again.countText.text.toString() == "6" }
    }

    @Test
    fun anUnknownStoreShowsTheShopErrorWhichClosesTheScreen() {
        // Commerce 99 is not in the backend's catalog, so the stay lookup fails and the screen
        // shows its shop error dialog.
        val stay = scanStay("99")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains(stay.getString(R.string.stay_shop_error)))
        // Depth-first search of the dialog's views for the TextView showing the OK text; null when
        // none does.
        fun ok(v: View): View? = if (v is android.widget.TextView && v.text.toString() == stay.getString(R.string.buttons_ok)) v
            else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { ok(v.getChildAt(it)) } else null
        ok(dialog.window!!.decorView)!!.performClick()
        settle()
        // Pressing OK finishes the activity instead of leaving it open on the error.
        assertTrue(stay.isFinishing)
    }
}
