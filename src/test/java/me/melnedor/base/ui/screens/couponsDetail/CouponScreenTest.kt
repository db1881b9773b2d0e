package me.melnedor.base.ui.screens.couponsDetail

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import backend.BackendServer
import libs.mjn.prettydialog.PrettyDialog
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment2
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The coupon of a proposal, opened from its detail. */
@RunWith(RobolectricTestRunner::class)
class CouponScreenTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
        AppLaunch.signIn()
    }

    @After
    fun stop() = backend.stop()

    private fun openCoupon(proposalId: String): CouponDetailFragment2 {
        val activity = launch(Intent(AppLaunch.app, MainActivity_::class.java).putExtra("proposal_id", proposalId))
        waitFor { (screen(activity) as? PromotionDetailFragment2)?.proposal != null }
        (screen(activity) as PromotionDetailFragment2).useCouponButton!!.performClick()
        waitFor { (screen(activity) as? CouponDetailFragment2)?.presenter?.appConfig != null }
        return screen(activity) as CouponDetailFragment2
    }

    /** Types the PIN, sends it, and returns the text of the dialog that answers. */
    private fun send(screen: CouponDetailFragment2, pin: String): String {
        screen.requireView().findViewById<EditText>(R.id.couponCode)!!.setText(pin)
        screen.requireView().findViewById<Button>(R.id.couponDialogSend)!!.performClick()
        waitFor { ShadowDialog.getShownDialogs().any { it is PrettyDialog && it.isShowing } }
        val dialog = ShadowDialog.getShownDialogs().last { it is PrettyDialog && it.isShowing }
        val answer = texts(dialog.window!!.decorView)[1]
        dialog.dismiss(); DialogHelper.dialog = null
        AppLaunch.settle(2)
        return answer
    }

    @Test
    fun theRightPinRedeemsTheCouponAndASecondRedeemIsAlreadyExchanged() {
        val coupon = openCoupon("100")
        assertEquals(coupon.getString(R.string.coupon_dialog_status_ok), send(coupon, "1234"))
        assertTrue(send(coupon, "1234").startsWith(coupon.getString(R.string.coupon_dialog_status_already_exchanged, "").trimEnd('.')))
    }

    @Test
    fun aWrongPinAndAnEmptyPinAreAnsweredAsTheCodeAnswersThem() {
        val coupon = openCoupon("100")
        assertEquals(coupon.getString(R.string.coupon_dialog_status_invalid_pin), send(coupon, "9999"))
        assertEquals(coupon.getString(R.string.coupon_dialog_errors_invalid_coupon_format), send(coupon, ""))
    }
}
