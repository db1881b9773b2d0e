/*
 * Drives the login screen under Robolectric. Each test launches MainActivity_ with no session
 * against a BackendServer that start() opens and stop() closes. The enter helper types an email
 * and taps the login button. The tests then poll AppLaunch.screen until the password, profile or
 * home fragment that the backend's answer leads to replaces login. Google and Facebook logins are
 * traced by catching the sign-in activity the button starts and feeding its result back to the
 * activity, so no real sign-in runs. The launched activity is kept in a field that view() reads,
 * so a launch must come before any view lookup.
 */
package me.melnedor.base.ui.screens.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.zenrezo.core.data.utils.facebook.FacebookHelper
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.ui.screens.home.HomeFragment2
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.texts
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment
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
import java.net.URL
import java.nio.file.Paths

/** The login screen from the app's start, without a session. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Reassigned in anExpiredSessionIsToldOnTheLoginScreen to a restarted server, so stop() closes
     * whichever server is current when the test ends.
     */
    private lateinit var backend: BackendServer
    /**
     * Set by each test's launch; view() reads it, so it must be assigned before view is called.
     */
    private lateinit var activity: MainActivity_

    @Before
    fun start() {
        // Each test gets its own server, which stop() closes after the test.
        backend = AppLaunch.backend()
        // A new process: the login screens' shared Facebook helper isn't built yet.
        FacebookHelper.instance = null
    }

    @After
    fun stop() = backend.stop()

    /**
     * Looks the id up inside the fragment that is currently shown, not in the whole activity; both
     * !! make a missing screen or view fail the test at once with a NullPointerException.
     */
    private fun <T : View> view(id: Int): T = screen(activity)!!.requireView().findViewById<T>(id)!!

    /**
     * Every call launches a new activity, so the loop in anEmptyOrMalformedEmailIsRefused starts
     * from a fresh login screen for each email.
     */
    private fun enter(email: String) {
        activity = launch()
        view<EditText>(R.id.login_username).setText(email)
        view<View>(R.id.login_button).performClick()
        // Lets the click's pending work run, so the refusal test can assert straight after without
        // waitFor.
        settle()
    }

    @Test
    fun aRegisteredEmailOpensThePasswordScreenToLogIn() {
        enter("ana@example.com")
        // The email check is answered asynchronously, so the test polls until the password screen
        // replaces login.
        waitFor { screen(activity) is PasswordFragment }
        // A registered email gives LOGIN mode; the next test gets REGISTER for an address the
        // backend doesn't know.
        assertEquals(PasswordFragment.FragmentMode.LOGIN, (screen(activity) as PasswordFragment).fragmentMode)
    }

    @Test
    fun anUnknownEmailOpensThePasswordScreenToRegister() {
        enter("nuevo@example.com")
        waitFor { screen(activity) is PasswordFragment }
        assertEquals(PasswordFragment.FragmentMode.REGISTER, (screen(activity) as PasswordFragment).fragmentMode)
    }

    @Test
    fun anEmptyOrMalformedEmailIsRefused() {
        // An empty field and an address with no dot after the @ must both get the same error text,
        // each from a fresh launch.
        for (email in listOf("", "ana@example")) {
            enter(email)
            assertEquals(activity.getString(R.string.login_expecting_valid_email), view<EditText>(R.id.login_username).error.toString())
            assertTrue(screen(activity) is LoginFragmentLogic2)
        }
    }

    @Test
    fun googleSignInWithATokenLogsInThroughTheBackend() {
        activity = launch()
        // The Google button is a ViewGroup, so the click goes to its first child.
        view<android.view.ViewGroup>(R.id.googleLoginButton).getChildAt(0).performClick()
        // Robolectric records the started activity instead of running it; its request code shows
        // that MainActivity started it, so the result comes back to the activity.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MainActivity.GOOGLE_SIGN_IN, signIn.requestCode)
        // What Google's sign-in hands back: the account with its ID token.
        val account = GoogleSignInAccount.zab(
            """{"id":"g-1","tokenId":"google-luis-token","email":"luis@example.com","expirationTime":4102444800,"obfuscatedIdentifier":"g-1","grantedScopes":["email"]}"""
        )
        // Delivers the account as the OK result for the same recorded intent, as if the sign-in
        // activity had returned.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        // Luis's data isn't complete yet: the profile form opens to complete it.
        waitFor { screen(activity) is ProfileRegisterFragment }
        // LOGIN mode of the profile form, as against a registration from the password screen.
        assertEquals(ProfileRegisterFragment.FragmentMode.LOGIN, (screen(activity) as ProfileRegisterFragment).fragmentMode)
    }

    @Test
    fun facebookLoginWithATokenLogsInThroughTheBackend() {
        activity = launch()
        view<View>(R.id.facebook_login_button).performClick()
        // Facebook's login activity is caught the same way as Google's, from the recorded start.
        val login = shadowOf(activity).nextStartedActivityForResult
        // What Facebook's login activity hands back: the request it was given, with the user's token.
        val request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        // The application id is read from FacebookSdk so that it matches the SDK's configured app;
        // the trailing nulls leave the remaining optional fields unset.
        val token = AccessToken("fb-ana-token", FacebookSdk.getApplicationId(), "fb-1", listOf("email"), null, null, null, null, null, null)
        // createTokenResult pairs the token with the original request, and the result is placed
        // under RESULT_KEY, where LoginFragment reads it back.
        val result = Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, result)
        // Ana's data is complete: home opens with her session.
        waitFor { screen(activity) is HomeFragment2 }
    }

    @Test
    fun anExpiredSessionIsToldOnTheLoginScreen() {
        // A session exists before the launch, so the start goes to home and makes its calls with
        // the saved token.
        AppLaunch.signIn()
        // The stand-in starts afresh and no longer knows Ana's token: home's calls with it are answered 401
        backend.stop()
        // Restarts on the same port so the app's base URL still reaches it, but loads its data
        // afresh from the seed file.
        backend = BackendServer.start(URL(backend.baseUrl()).port, Paths.get("stubs/backend/seed.json"))
        // This launch's activity isn't kept; it only runs the start against the restarted server.
        launch()
        // The next start tells it on the login screen
        activity = launch()
        // The notice is read from the most recent dialog that Robolectric recorded.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains(activity.getString(R.string.token_error_notice)))
        assertTrue(screen(activity) is LoginFragmentLogic2)
    }
}
