/*
 * Walks through the lottery reached from the slide menu: a signed-in start, the row tap, a
 * simulated scan of the lottery's code, the terms page and the prize check. The fragment's data
 * binding gives direct access to its views, and the trailing comments give each clicked view's
 * role. Because no camera runs, the scan is fed straight into the barcode view's private callback
 * field. One binding is used from start to end, so the test depends on the fragment keeping the
 * same view through the whole flow.
 */
package me.melnedor.base.ui.screens.lottery

import android.view.View
import androidx.databinding.DataBindingUtil
import backend.BackendServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import me.melnedor.base.databinding.LotteryBinding
import me.melnedor.base.fragments.action.LotteryFragment
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.start.tapMenuRow
import me.melnedor.base.ui.screens.webview.WebviewFragment_
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The slide menu's lottery: scan the lottery's code, read and accept its terms, check for a prize. */
@RunWith(RobolectricTestRunner::class)
class LotteryFromMenuTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() { backend = AppLaunch.backend() }

    @After
    fun stop() = backend.stop()

    @Test
    fun scanReadTheTermsAcceptThemAndCheckThePrize() {
        AppLaunch.signIn()
        val activity = AppLaunch.launch()
        tapMenuRow(activity, "Rasca y gana")
        var lottery = screen(activity) as LotteryFragment
        // getBinding returns the binding attached to the fragment's root view; !! fails the test
        // if there is none.
        var binding = DataBindingUtil.getBinding<LotteryBinding>(lottery.requireView())!!
        binding.termsButton.performClick() // the start frame's scan button (the binding's Capture listener)
        settle()
        // The camera decodes the lottery's code.
        val decoder = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (decoder.get(binding.barcodeView.barcodeView) as BarcodeCallback)
            .barcodeResult(BarcodeResult(Result("RASCA1", null, null, BarcodeFormat.QR_CODE), null))
        // The description appears once the backend has answered for the scanned code.
        waitFor { binding.descriptionText.text.toString() == "Rasca y gana del club" }

        binding.prizeText.performClick() // the terms button (the binding's ViewTerms listener)
        settle()
        // The terms open as a web view activity carrying the url extra, not inside the fragment.
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, terms.component!!.className)
        assertTrue(terms.getStringExtra("url")!!.endsWith("/media/policies.html"))
        // The lottery container stays visible after the terms are opened.
        assertEquals(View.VISIBLE, binding.lotteryContainer.visibility)

        // The terms box is ticked before the prize check; against this backend the check answers
        // with the try-again container and no winner.
        binding.toggleCheckBox.performClick()
        binding.checkPrizeButton.performClick()
        waitFor { binding.loserTryAgainContainer.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.winnerContainer.visibility)
    }
}
