/*
 * Drives the coupon redeem flow from a proposal's detail: each test opens the coupon screen
 * through MainActivity_, types PINs and reads the texts of the PrettyDialog that answers.
 * openCoupon and send are the two steps every test combines. send always closes the answering
 * dialog, either by its named button or by dismissing it, so the next send waits for a fresh
 * dialog. The last test enables redeeming inside the building in the server's seed first, then
 * walks the GPS, permission and location checks in order.
 */
package me.melnedor.base.ui.screens.couponsDetail

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.gson.JsonObject
import me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi.MapCouponFragment
import me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi.MapCouponFragment2
import org.robolectric.Shadows.shadowOf
import backend.BackendServer
import libs.mjn.prettydialog.PrettyDialog
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.find
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment2
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertFalse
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

    /**
     * Waits twice because both screens load asynchronously. It waits for the detail's proposal so
     * the coupon button exists, then for the coupon presenter's app configuration, which the
     * redeem checks read.
     */
    private fun openCoupon(proposalId: String): CouponDetailFragment2 {
        val activity = launch(Intent(AppLaunch.app, MainActivity_::class.java).putExtra("proposal_id", proposalId))
        waitFor { (screen(activity) as? PromotionDetailFragment2)?.proposal != null }
        (screen(activity) as PromotionDetailFragment2).useCouponButton!!.performClick()
        waitFor { (screen(activity) as? CouponDetailFragment2)?.presenter?.appConfig != null }
        return screen(activity) as CouponDetailFragment2
    }

    /** Types the PIN, sends it, and returns the texts of the dialog that answers, pressing its button given. */
    private fun send(screen: CouponDetailFragment2, pin: String, button: String? = null): List<String> {
        screen.requireView().findViewById<EditText>(R.id.couponCode)!!.setText(pin)
        screen.requireView().findViewById<Button>(R.id.couponDialogSend)!!.performClick()
        // ShadowDialog's list holds every dialog shown so far, so the wait only needs one to be
        // showing, and the last showing PrettyDialog is taken as the answer.
        waitFor { ShadowDialog.getShownDialogs().any { it is PrettyDialog && it.isShowing } }
        val dialog = ShadowDialog.getShownDialogs().last { it is PrettyDialog && it.isShowing }
        val answer = texts(dialog.window!!.decorView)
        // With a button label the dialog is answered as a user would, which can start the next
        // step of the flow. Without one it is dismissed and DialogHelper.dialog is set to null, so
        // no dialog is held there for the next send.
        if (button != null) find(dialog.window!!.decorView, button)!!.performClick()
        else { dialog.dismiss(); DialogHelper.dialog = null }
        AppLaunch.settle(2)
        return answer
    }

    @Test
    fun theRightPinRedeemsTheCouponAndASecondRedeemIsAlreadyExchanged() {
        val coupon = openCoupon("100")
        assertTrue(coupon.getString(R.string.coupon_dialog_status_ok) in send(coupon, "1234"))
        // The already-exchanged message is a format string. Formatting it with an empty argument
        // and trimming the trailing period leaves its fixed prefix, which the reply must start
        // with whatever value the app inserts.
        assertTrue(send(coupon, "1234").any { it.startsWith(coupon.getString(R.string.coupon_dialog_status_already_exchanged, "").trimEnd('.')) })
    }

    @Test
    fun aWrongPinAndAnEmptyPinAreAnsweredAsTheCodeAnswersThemAndTheRightPinThenRedeems() {
        val coupon = openCoupon("100")
        // Two refused PINs come before the right one, so a failed attempt must not block the later
        // redeem. The empty PIN is refused for its format, not as a wrong PIN.
        assertTrue(coupon.getString(R.string.coupon_dialog_status_invalid_pin) in send(coupon, "9999"))
        assertTrue(coupon.getString(R.string.coupon_dialog_errors_invalid_coupon_format) in send(coupon, ""))
        assertTrue(coupon.getString(R.string.coupon_dialog_status_ok) in send(coupon, "1234"))
    }

    @Test
    fun insideBuildingCouponsCheckGpsThenPermissionThenPlaceAndOfferTheMapOutside() {
        // Reads BackendServer's private seed by reflection and enables the
        // coupon_redeem_inside_building module in its app configuration. Signing in again
        // afterwards makes the sign-in run against the changed configuration.
        val modules = (BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as JsonObject)
            .getAsJsonObject("app_config").getAsJsonObject("modules")
        modules.getAsJsonObject("coupon_redeem_inside_building").addProperty("enabled", true)
        AppLaunch.signIn()
        val locations = shadowOf(AppLaunch.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // GPS off first: the first send must stop at the enable-GPS dialog, whose cancel button is
        // pressed.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val coupon = openCoupon("100")
        // True while any showing dialog of any kind contains the given string resource. It proves
        // the redeem has not gone past a pending check.
        val showing = { text: Int -> ShadowDialog.getShownDialogs().any { it.isShowing && coupon.getString(text) in texts(it.window!!.decorView) } }

        assertTrue(coupon.getString(R.string.redeem_enable_gps) in send(coupon, "1234", coupon.getString(R.string.profile_edit_cancel)))
        AppLaunch.settle()
        assertFalse(showing(R.string.redeem_goto_map)) // the redeem waits for the GPS dialog's answer

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // With GPS on, the next send reaches the permission check, which starts Dexter's
        // permission activity instead of a dialog.
        coupon.requireView().findViewById<Button>(R.id.couponDialogSend)!!.performClick()
        AppLaunch.settle()
        assertTrue(shadowOf(AppLaunch.app).nextStartedActivity.component!!.className.contains("Dexter"))
        assertFalse(showing(R.string.redeem_goto_map)) // and for the permission prompt's

        // Grants both location permissions and feeds one GPS fix directly, so the following sends
        // pass the permission and location checks without the prompt being answered.
        shadowOf(AppLaunch.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.47; longitude = -0.33; accuracy = 20f })
        // With every location check passing, the empty PIN reaches the PIN check and gets the
        // format error.
        assertTrue(coupon.getString(R.string.coupon_dialog_errors_invalid_coupon_format) in send(coupon, ""))
        assertFalse(showing(R.string.coupon_dialog_errors_invalid_coupon_format)) // the PIN was checked once
        // The right PIN then gets the offer to open the map, and its positive button is pressed to
        // go there.
        assertTrue(coupon.getString(R.string.redeem_goto_map) in send(coupon, "1234", coupon.getString(R.string.redeem_goto_map_possitive)))
        val activity = coupon.requireActivity() as MainActivity_
        // The map screen, its map ready. It has neither the user's position nor the buildings' circles here: both
        // come from the presence SDK's instance, whose licence server refuses (README, "Promotions ..."); with
        // nothing to frame, the map says that location is not enabled.
        waitFor { (screen(activity) as? MapCouponFragment2)?.let { (it as MapCouponFragment).googleMap } != null }
        val notEnabled = coupon.getString(R.string.coupon_dialog_location_not_enabled)
        // The test ends once a dialog with the location-not-enabled text shows over the map.
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && notEnabled in texts(it.window!!.decorView) } }
    }
}
