/*
 * Checks that the slide menu's QR entry starts QrCaptureFragment_ as an activity. A scanned code
 * must then finish that activity with RESULT_OK and the text under the ZXing scan result extra. No
 * camera is involved: the test builds the activity from the started intent and calls onCodeScanned
 * with a BarcodeResult made by hand.
 */
package me.melnedor.base.ui.screens.qr

import android.app.Activity
import backend.BackendServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.google.zxing.client.android.Intents
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.tapMenuRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The slide menu's QR scan: the scan screen opens and hands the scanned code back. */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() { backend = AppLaunch.backend() }

    @After
    fun stop() = backend.stop()

    @Test
    fun theMenuOpensTheScanWhichHandsTheCodeOn() {
        AppLaunch.signIn()
        val activity = AppLaunch.launch()
        tapMenuRow(activity, "Escanear QR")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(QrCaptureFragment_::class.java.name, started.component!!.className)

        val scan = Robolectric.buildActivity(QrCaptureFragment_::class.java, started).setup().get()
        // The Result carries only the text and the format, with null bytes and points; the handler
        // still returns "store:7".
        scan.onCodeScanned(BarcodeResult(Result("store:7", null, null, BarcodeFormat.QR_CODE), null))
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("store:7", shadowOf(scan).resultIntent.getStringExtra(Intents.Scan.RESULT))
    }
}
