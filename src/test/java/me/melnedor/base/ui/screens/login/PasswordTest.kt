/*
 * Covers the password step that follows the login email: logging in, a wrong password, the
 * forgotten-password flow, renewing a reset password, and the privacy link shown when registering.
 * Each test launches MainActivity_ with no session through passwordScreen, which returns the
 * PasswordFragment once the backend has judged the email. Results that the screen doesn't show are
 * checked on the backend directly through the app's coreWrapper. Its callbacks are turned into
 * values by polling with waitFor. A fresh BackendServer is opened before each test and stopped
 * after it.
 */
package me.melnedor.base.ui.screens.login

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.zenrezo.core.domain.poko.user.UserStatus
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.home.HomeFragment2
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.profile.passwordrecovery.PasswordRecoveryFragment2
import me.melnedor.base.ui.screens.webview.WebviewFragment_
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

/** The password step after the login screen's email, from the app's start without a session. */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    private lateinit var backend: BackendServer
    private lateinit var activity: MainActivity_

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Looks the id up in the current fragment's view; it reads the activity field, so
     * passwordScreen must run first.
     */
    private fun <T : View> view(id: Int): T = screen(activity)!!.requireView().findViewById<T>(id)!!

    /** Launches, enters the email on the login screen and waits for the password screen. */
    private fun passwordScreen(email: String): PasswordFragment {
        // launch sets the activity field that view() depends on.
        activity = launch()
        view<EditText>(R.id.login_username).setText(email)
        view<View>(R.id.login_button).performClick()
        waitFor { screen(activity) is PasswordFragment }
        // Lets pending work on the new screen run before the caller types into its fields.
        settle()
        return screen(activity) as PasswordFragment
    }

    /**
     * Turns the asynchronous isUserRegistered callback into a return value: the success callback
     * stores the status, the failure callback throws, and waitFor polls until a status has been
     * stored.
     */
    private fun status(email: String): UserStatus {
        var status: UserStatus? = null
        AppLaunch.app.coreWrapper.isUserRegistered(email, { status = it }, { throw AssertionError(it) })
        waitFor { status != null }
        return status!!
    }

    @Test
    fun thePasswordLogsInAndOpensHome() {
        passwordScreen("ana@example.com")
        view<EditText>(R.id.password1).setText("secreto1")
        view<View>(R.id.login_password_button).performClick()
        waitFor { screen(activity) is HomeFragment2 }
    }

    @Test
    fun aWrongPasswordIsMarkedOnTheFieldAndTold() {
        // The fragment is kept so that its password1Field can be read after the click.
        val screen = passwordScreen("ana@example.com")
        view<EditText>(R.id.password1).setText("otra-cosa")
        view<View>(R.id.login_password_button).performClick()
        // The login answer arrives later, so the test polls the field's error instead of reading
        // it at once.
        waitFor { screen.password1Field.error != null }
        assertEquals(activity.getString(R.string.login_incorrect_password), screen.password1Field.error.toString())
        // Besides the field error, a dialog carries the failed-login text, while the screen stays
        // on the password step.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.login_failed)))
        assertTrue(screen(activity) is PasswordFragment)
    }

    @Test
    fun forgotPasswordSendsTheResetForTheEnteredEmail() {
        passwordScreen("ana@example.com")
        // The recovery screen opens with the email that was entered on the login screen already
        // filled in.
        view<View>(R.id.forgot_my_password_button).performClick()
        settle()
        assertTrue(screen(activity) is PasswordRecoveryFragment2)
        assertEquals("ana@example.com", view<EditText>(R.id.password_recovery_email).text.toString())
        // An address with no user is told so; the corrected one is sent after it.
        view<EditText>(R.id.password_recovery_email).setText("nadie@example.com")
        view<View>(R.id.send_button).performClick()
        // The not-found answer comes from the backend later, so the latest dialog is polled until
        // its text shows.
        waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.password_recover_notfound)) }
        view<EditText>(R.id.password_recovery_email).setText("ana@example.com")
        view<View>(R.id.send_button).performClick()
        // A successful send is seen only on the backend: the user's status becomes
        // MUST_RENEW_PASSWORD. Each outer poll calls status again, which makes a new request.
        waitFor { status("ana@example.com") == UserStatus.MUST_RENEW_PASSWORD }
    }

    @Test
    fun aResetPasswordIsRenewedOnItsOwnScreen() {
        var reset = false
        // Resets through coreWrapper directly, so the user starts in the must-renew state without
        // going through the recovery screen.
        AppLaunch.app.coreWrapper.resetPassword("ana@example.com", { reset = true }) { throw AssertionError(it) }
        waitFor { reset }
        val screen = passwordScreen("ana@example.com")
        // After the reset, the same email opens RENEWPASSWORD mode instead of LOGIN.
        assertEquals(PasswordFragment.FragmentMode.RENEWPASSWORD, screen.fragmentMode)
        // Both fields get the same new password; the save button sends it.
        view<EditText>(R.id.password1).setText("nueva123")
        view<EditText>(R.id.password2).setText("nueva123")
        view<View>(R.id.login_save).performClick()
        // REGISTERED shows that the renewal was accepted; the login below shows that the new
        // password was stored.
        waitFor { status("ana@example.com") == UserStatus.REGISTERED }
        var loggedIn = false
        // Here the failure callback comes before the success callback, unlike in resetPassword.
        AppLaunch.app.coreWrapper.login("ana@example.com", "nueva123", { throw AssertionError(it) }) { loggedIn = true }
        waitFor { loggedIn }
    }

    @Test
    fun thePrivacyPolicyLinkOpensTheWebView() {
        // An unknown email, so the screen is in REGISTER mode, where this test finds the policy
        // link.
        passwordScreen("nuevo@example.com")
        assertEquals(PasswordFragment.FragmentMode.REGISTER, (screen(activity) as PasswordFragment).fragmentMode)
        val link = view<android.widget.TextView>(R.id.policyText)
        // The link is a ClickableSpan inside the text, not a view; single() fails if there is none
        // or more than one.
        val spans = (link.text as android.text.Spanned).getSpans(0, link.text.length, android.text.style.ClickableSpan::class.java)
        spans.single().onClick(link)
        settle()
        // The web view is an activity, so the span's click shows up as a started activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, started.component!!.className)
    }
}
