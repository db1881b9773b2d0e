/*
 * Exercises what MainActivity_ does itself at start and on results: opening a pushed proposal,
 * passing activity results on to the fragment that asked for them, the WhatsApp button, and the
 * Play Store in-app review. Each test launches against a BackendServer opened for that test, often
 * after AppLaunch.signIn so that the start goes straight to home. Results are injected through
 * Robolectric's shadow activity, either as the reply to a recorded started activity or by calling
 * onActivityResult directly. The review test registers PlayStoreReview as the bound service for
 * the review intent before launch, because the start asks for the review as it comes up.
 */
package me.melnedor.base.ui.screens.main

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.widget.Button
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.internal.ac
import com.google.android.play.core.internal.ae
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.couponsDetail.CouponDetailFragment
import me.melnedor.base.ui.screens.home.HomeFragment2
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** MainActivity's own jobs, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    // A push's notification opens MainActivity_ with the proposal's id: home, then that proposal's detail.
    @Test
    fun aPushedProposalOpensItsDetailOverHome() {
        AppLaunch.signIn()
        // The extras carry the proposal and push ids as strings, the way the notification's intent
        // does.
        val activity = launch(Intent(AppLaunch.app, MainActivity_::class.java)
            .putExtra("proposal_id", "100").putExtra("push_id", "77"))
        waitFor { screen(activity) is PromotionDetailFragment2 }
        // The detail's content loads after the screen appears, so its text is polled separately.
        waitFor { texts(screen(activity)!!.requireView()).any { it.contains("20% en Moda Mar") } }
        // Back from the detail lands on home, which the push placed underneath.
        activity.onBackPressedDispatcher.onBackPressed()
        AppLaunch.settle()
        assertTrue(screen(activity) is HomeFragment2)
        // A push whose proposal is gone: the loading dialog closes over home.
        val gone = launch(Intent(AppLaunch.app, MainActivity_::class.java).putExtra("proposal_id", "999"))
        // An unknown proposal opens no detail; the test waits only for the loading dialog to be
        // cleared.
        waitFor { DialogHelper.loadingDialog == null }
        assertTrue(screen(gone) is HomeFragment2)
    }

    // The coupon screen (from the pushed proposal's detail) asks Android to turn location on under request
    // code 4; the activity hands the result back to it, which checks the location again: GPS is still off.
    @Test
    fun theLocationSettingsResultReachesTheCouponScreen() {
        AppLaunch.signIn()
        val activity = launch(Intent(AppLaunch.app, MainActivity_::class.java).putExtra("proposal_id", "100"))
        waitFor { screen(activity) is PromotionDetailFragment2 }
        // Opens the coupon screen, the screen that asks for the location setting.
        activity.findViewById<android.view.View>(R.id.useCouponButton)!!.performClick()
        AppLaunch.settle()
        assertTrue(screen(activity) is CouponDetailFragment)
        // GPS is off, so the check repeated after the result fails again.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Kept so that the check below can tell a new dialog from one that was already shown.
        val before = ShadowDialog.getLatestDialog()

        // Calls onActivityResult directly with the coupon screen's request code, a cancelled
        // result and no data.
        shadowOf(activity).callOnActivityResult(4, Activity.RESULT_CANCELED, null)
        AppLaunch.settle(3)
        val dialog = ShadowDialog.getLatestDialog()
        // !== compares identity, so an earlier dialog that is still showing would not pass.
        assertTrue(dialog !== before && dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(activity.getString(R.string.redeem_enable_gps)))
    }

    // The login screen's Google button starts Google's sign-in from the activity; its result reaches the
    // login screen on EventBus, which signs in with the account on the backend.
    @Test
    fun theGoogleSignInResultReachesTheLoginScreen() {
        val activity = launch()
        (activity.findViewById<android.view.ViewGroup>(R.id.googleLoginButton)!!).getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MainActivity.GOOGLE_SIGN_IN, started.requestCode)

        val account = GoogleSignInAccount.zaa("luis", "google-luis-token", "luis@example.com", "Luis", "Luis", null,
            null, Long.MAX_VALUE / 1000, "luis", emptySet<com.google.android.gms.common.api.Scope>())
        // Returns the account with a success status as the sign-in activity's OK result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        // Luis is new: the backend made his account and the app holds its session.
        var token: String? = null
        // The token arrives through a callback; every poll asks again until one answer has set it.
        waitFor {
            AppLaunch.app.coreWrapper.getUserToken { token = it }
            token != null
        }
    }

    // Home shows the centre's WhatsApp button (the configuration enables it); it opens the chat with the
    // catalog's number and message.
    @Test
    fun theWhatsappButtonOpensTheCentresChat() {
        AppLaunch.signIn()
        val activity = launch()
        // The button is in the activity's own layout, not in the fragment's.
        val button = activity.findViewById<Button>(R.id.whatsappButton)!!
        // isShown is true only when the button and all its parents are visible, which happens once
        // home has applied the configuration.
        waitFor { button.isShown }
        button.performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=600000000&text=Hola"), chat.data)
    }

    // With a session the start asks the Play Store for the in-app review and, when it grants one, shows
    // its dialog (Play Core's wrapper activity with the store's confirmation).
    @Test
    fun theStartLaunchesTheInAppReviewThePlayStoreGrants() {
        // The exact PendingIntent is kept so that the extra on the review activity can be compared
        // against it.
        val confirmation = PendingIntent.getActivity(AppLaunch.app, 0, Intent("review"), PendingIntent.FLAG_IMMUTABLE)
        // Makes Robolectric answer a bindService for the Play Store's review intent with
        // PlayStoreReview, as if the store were installed.
        shadowOf(AppLaunch.app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService"),
            PlayStoreReview(confirmation))
        AppLaunch.signIn()
        val activity = launch()
        // Drains every activity the start launched, because other starts may come before the
        // review.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // single fails unless exactly one started activity is Play Core's dialog wrapper.
        val review = started.single { it.component?.className == PlayCoreDialogWrapperActivity::class.java.name }
        assertEquals(confirmation, review.getParcelableExtra<PendingIntent>("confirmation_intent"))
    }

    /** The Play Store's in-app review service, as a device binds it: it grants a review. */
    private class PlayStoreReview(private val confirmation: PendingIntent) : Binder(), ac {
        init {
            // attachInterface makes queryLocalInterface return this object for the descriptor, so
            // the client calls it in-process without parcelling.
            attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewService")
        }

        override fun asBinder() = this

        override fun c(packageName: String, options: Bundle, callback: ae) =
            callback.b(Bundle().apply { putParcelable("confirmation_intent", confirmation) })
    }
}
