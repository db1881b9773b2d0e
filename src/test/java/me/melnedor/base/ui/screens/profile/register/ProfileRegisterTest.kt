package me.melnedor.base.ui.screens.profile.register

import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.GravityCompat
import backend.BackendServer
import com.zenrezo.core.domain.poko.user.UserStatus
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.frames
import me.melnedor.base.start.AppLaunch.launch
import me.melnedor.base.start.AppLaunch.screen
import me.melnedor.base.start.AppLaunch.settle
import me.melnedor.base.start.AppLaunch.waitFor
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment
import me.melnedor.base.ui.screens.main.MainActivity_
import me.melnedor.base.ui.screens.profile.permissions.PermissionsFragment
import me.melnedor.base.ui.screens.profile.qrcode.QrProfileFragment
import com.zenrezo.core.domain.poko.User
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The register and profile form, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProfileRegisterTest {
    private lateinit var backend: BackendServer
    private lateinit var activity: MainActivity_

    @Before
    fun start() {
        backend = AppLaunch.backend()
    }

    @After
    fun stop() = backend.stop()

    private fun <T : View> view(id: Int): T = screen(activity)!!.requireView().findViewById<T>(id)!!

    private fun status(email: String): UserStatus {
        var status: UserStatus? = null
        AppLaunch.app.coreWrapper.isUserRegistered(email, { status = it }, { throw AssertionError(it) })
        waitFor { status != null }
        return status!!
    }

    /** Clicks the shown view under the root whose text is the given one (or the first clickable view holding it). */
    private fun clickText(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text && v.isShown -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var target = find(root) ?: throw AssertionError("no $text")
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        settle()
    }

    @Test
    fun anUnknownEmailRegistersThroughThePasswordAndTheForm() {
        activity = launch()
        view<EditText>(R.id.login_username).setText("nuevo@example.com")
        view<View>(R.id.login_button).performClick()
        waitFor { screen(activity) is PasswordFragment }
        settle()
        view<EditText>(R.id.password1).setText("clave123")
        view<EditText>(R.id.password2).setText("clave123")
        view<Switch>(R.id.switchPrivacy).isChecked = true
        view<View>(R.id.login_password_button).performClick()
        waitFor { screen(activity) is ProfileRegisterFragment }
        settle()
        assertEquals(ProfileRegisterFragment.FragmentMode.REGISTER, (screen(activity) as ProfileRegisterFragment).fragmentMode)
        view<EditText>(R.id.profileEditName).setText("Nuevo")
        view<EditText>(R.id.profileEditZipCode).setText("46001")
        view<View>(R.id.profileEditSaveButton).performClick()
        // Registered, the data saved, and the consents asked for next.
        waitFor { screen(activity) is PermissionsFragment }
        assertEquals(UserStatus.REGISTERED, status("nuevo@example.com"))
        var user: User? = null
        AppLaunch.app.coreWrapper.getMe { user = it }
        waitFor { user != null }
        assertEquals("Nuevo" to "46001", user!!.name to user!!.zipCode)
    }

    /** Home with Ana's session, the slide menu's header, then the QR profile's settings button. */
    private fun openProfile() {
        AppLaunch.signIn()
        activity = launch()
        dagger.hilt.android.internal.d.B1()
        frames(activity)
        val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU")!!
        val seeProfile = activity.getString(R.string.see_profile_title)
        waitFor { AppLaunch.texts(menu.requireView()).contains(seeProfile) }
        clickText(menu.requireView(), seeProfile)
        waitFor { screen(activity) is QrProfileFragment }
        settle()
        view<View>(R.id.settingsButton).performClick()
        waitFor { screen(activity) is ProfileRegisterFragment }
        settle()
        assertEquals(ProfileRegisterFragment.FragmentMode.PROFILE, (screen(activity) as ProfileRegisterFragment).fragmentMode)
        waitFor { view<EditText>(R.id.profileEditName).text.toString() == "Ana" }
    }

    private fun clickInDialog(text: String) = clickText(ShadowDialog.getLatestDialog().window!!.decorView, text)

    @Test
    fun theProfileFromTheSlideMenuSavesTheEditedName() {
        openProfile()
        view<EditText>(R.id.profileEditName).setText("Anabel")
        view<View>(R.id.profileEditSaveButton).performClick()
        settle()
        var name: String? = null
        AppLaunch.app.coreWrapper.getMe { name = it.name }
        waitFor { name != null }
        assertEquals("Anabel", name)
    }

    @Test
    fun thePasswordIsChangedFromTheProfile() {
        openProfile()
        view<View>(R.id.profileEditChangePasswordButton).performClick()
        waitFor { screen(activity) is PasswordFragment }
        settle()
        assertEquals(PasswordFragment.FragmentMode.PROFILE, (screen(activity) as PasswordFragment).fragmentMode)
        view<EditText>(R.id.password1).setText("nueva123")
        view<EditText>(R.id.password2).setText("nueva123")
        view<View>(R.id.login_save).performClick()
        waitFor { screen(activity) is ProfileRegisterFragment }
        var loggedIn = false
        AppLaunch.app.coreWrapper.login("ana@example.com", "nueva123", { throw AssertionError(it) }) { loggedIn = true }
        waitFor { loggedIn }
    }

    @Test
    fun theAccountIsDeletedAfterTheConfirmAndLoginShows() {
        openProfile()
        view<View>(R.id.deleteAccountButton).performClick()
        settle()
        clickInDialog(activity.getString(R.string.buttons_ok))
        waitFor { ShadowDialog.getLatestDialog().isShowing && AppLaunch.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.profile_delete_account_success)) }
        clickInDialog(activity.getString(R.string.buttons_ok))
        waitFor { screen(activity) is LoginFragmentLogic2 }
        assertEquals(UserStatus.UNREGISTERED, status("ana@example.com"))
    }
}
