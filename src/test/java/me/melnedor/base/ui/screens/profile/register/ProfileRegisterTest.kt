/*
 * Covers ProfileRegisterFragment in its three modes. REGISTER follows a new address, PROFILE is
 * reached from the slide menu and the QR profile, and LOGIN appears when the signed-in user's
 * stored data is incomplete. Each test gets its own BackendServer, and results are read back
 * through coreWrapper calls that answer by callback and are polled with waitFor. openProfile is
 * the common path for the PROFILE tests and returns only once the user's name has loaded into the
 * form. The photo, web view and permission steps are checked through Robolectric's shadows of
 * started activities and dialogs.
 */
package me.melnedor.base.ui.screens.profile.register

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import backend.BackendServer
import com.zenrezo.core.domain.poko.user.UserStatus
import me.melnedor.base.start.AppLaunch
import me.melnedor.base.start.AppLaunch.clickText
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
import me.melnedor.base.ui.screens.webview.WebviewFragment_
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The register and profile form, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ProfileRegisterTest {
    private lateinit var backend: BackendServer
    /**
     * Assigned by each test or by openProfile before any view lookup, because the view helper
     * reads the current screen from it.
     */
    private lateinit var activity: MainActivity_

    @Before
    fun start() {
        backend = AppLaunch.backend()
        // A new process: the Facebook SDK, set up by an earlier test, keeps the cache folder of its app.
        com.facebook.FacebookSdk.setCacheDir(AppLaunch.app.cacheDir)
    }

    @After
    fun stop() = backend.stop()

    /**
     * Looks up a view on whichever fragment is current. The !! throws if there is no screen or the
     * id is missing, so reaching the wrong screen fails here.
     */
    private fun <T : View> view(id: Int): T = screen(activity)!!.requireView().findViewById<T>(id)!!

    /**
     * Asks the backend whether the address is registered. The error callback fails the test, and
     * the wait ends only once an answer has arrived.
     */
    private fun status(email: String): UserStatus {
        var status: UserStatus? = null
        AppLaunch.app.coreWrapper.isUserRegistered(email, { status = it }, { throw AssertionError(it) })
        waitFor { status != null }
        return status!!
    }

    @Test
    fun anUnknownEmailRegistersThroughThePasswordAndTheForm() {
        activity = launch()
        reachTheRegisterForm(activity)
        assertEquals(ProfileRegisterFragment.FragmentMode.REGISTER, (screen(activity) as ProfileRegisterFragment).fragmentMode)
        // The configuration answered twice (stored, then the backend's): the mandatory mark once.
        assertEquals(listOf("Nombre *", "Código postal *"), listOf(R.id.tvNameProfile, R.id.tvZipCodeProfile).map { view<TextView>(it).text.toString() })
        view<EditText>(R.id.profileEditName).setText("Nuevo")
        view<EditText>(R.id.profileEditZipCode).setText("46001")
        view<View>(R.id.profileEditSaveButton).performClick()
        // Registered, the data saved, and the consents asked for next.
        waitFor { screen(activity) is PermissionsFragment }
        // The new address now counts as registered on the backend, not just saved in the app.
        assertEquals(UserStatus.REGISTERED, status("nuevo@example.com"))
        var user: User? = null
        AppLaunch.app.coreWrapper.getMe { user = it }
        waitFor { user != null }
        // Name and postal code are compared as one pair, so a mismatch in either shows both values
        // in the failure.
        assertEquals("Nuevo" to "46001", user!!.name to user!!.zipCode)
    }

    /** Home with Ana's session, the slide menu's header, then the QR profile's settings button. */
    private fun openProfile() {
        // signIn runs before launch, so the app starts with a session and opens on home instead of
        // on login.
        AppLaunch.signIn()
        activity = launch()
        dagger.hilt.android.internal.d.B1()
        frames(activity)
        val menu = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SLIDEMENU")!!
        val seeProfile = activity.getString(R.string.see_profile_title)
        // The menu's profile entry appears only once the user has loaded, so its text is waited
        // for before the click.
        waitFor { AppLaunch.texts(menu.requireView()).contains(seeProfile) }
        clickText(menu.requireView(), seeProfile)
        waitFor { screen(activity) is QrProfileFragment }
        settle()
        view<View>(R.id.settingsButton).performClick()
        waitFor { screen(activity) is ProfileRegisterFragment }
        settle()
        assertEquals(ProfileRegisterFragment.FragmentMode.PROFILE, (screen(activity) as ProfileRegisterFragment).fragmentMode)
        // The form fills from the user asynchronously. Because the tests then edit the fields,
        // openProfile returns only after the loaded name is in the name field.
        waitFor { view<EditText>(R.id.profileEditName).text.toString() == "Ana" }
    }

    /**
     * Searches only the most recent dialog, so it must follow the click that opened that dialog.
     */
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
        // The edited name, read back through getMe, shows that the save reached the backend.
        assertEquals("Anabel", name)
    }

    @Test
    fun thePasswordIsChangedFromTheProfile() {
        openProfile()
        view<View>(R.id.profileEditChangePasswordButton).performClick()
        waitFor { screen(activity) is PasswordFragment }
        settle()
        // The password screen opens in its PROFILE mode. The wait below expects it to return to
        // the form after saving.
        assertEquals(PasswordFragment.FragmentMode.PROFILE, (screen(activity) as PasswordFragment).fragmentMode)
        view<EditText>(R.id.password1).setText("nueva123")
        view<EditText>(R.id.password2).setText("nueva123")
        view<View>(R.id.login_save).performClick()
        waitFor { screen(activity) is ProfileRegisterFragment }
        var loggedIn = false
        // Logging in with the new password shows that the backend took the change. Here the error
        // callback is the third argument and success is the trailing lambda.
        AppLaunch.app.coreWrapper.login("ana@example.com", "nueva123", { throw AssertionError(it) }) { loggedIn = true }
        waitFor { loggedIn }
    }

    @Test
    fun theAccountIsDeletedAfterTheConfirmAndLoginShows() {
        openProfile()
        view<View>(R.id.deleteAccountButton).performClick()
        settle()
        // The first OK confirms the deletion. A second dialog then reports success and is answered
        // the same way.
        clickInDialog(activity.getString(R.string.buttons_ok))
        // The newest dialog must be showing and hold the success text, because the confirm dialog
        // that came before it is also tracked by ShadowDialog.
        waitFor { ShadowDialog.getLatestDialog().isShowing && AppLaunch.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.profile_delete_account_success)) }
        clickInDialog(activity.getString(R.string.buttons_ok))
        waitFor { screen(activity) is LoginFragmentLogic2 }
        // Once the account is deleted, the address counts as unregistered again.
        assertEquals(UserStatus.UNREGISTERED, status("ana@example.com"))
    }

    /** Opens the profile's picker and chooses camera (0) or gallery (1). */
    private fun pick(choice: Int) {
        view<View>(R.id.change_photo_button).performClick()
        settle()
        // The picker is a DialogFragment found by its tag. Its AlertDialog list rows are clicked
        // by position, passing the position as both the index and the id.
        val picker = activity.supportFragmentManager.findFragmentByTag("PickImageDialog") as DialogFragment
        (picker.dialog as AlertDialog).listView.performItemClick(null, choice, choice.toLong())
        settle()
    }

    /** The user as the backend stand-in holds it (the core's second answer, after the stored one). */
    private fun stored(): User {
        // getMe answers twice, first with the stored user and then with the backend's. Both
        // answers are collected, and the second one is returned.
        val answers = mutableListOf<User>()
        AppLaunch.app.coreWrapper.getMe { answers.add(it) }
        waitFor { answers.size == 2 }
        return answers[1]
    }

    /** The image the backend stand-in serves at the user's image_url. */
    private fun storedAvatar(): ByteArray {
        // The upload is treated as finished once the loading dialog is cleared, so the URL is read
        // only after that.
        waitFor { DialogHelper.loadingDialog == null }
        // Fetches the bytes at the user's imageUrl over a real connection to the backend.
        return java.net.URL(stored().imageUrl).readBytes()
    }

    @Test
    fun theAvatarFromTheCameraIsUploaded() {
        openProfile()
        pick(0)
        // The permission prompt (Dexter's activity) asks for the camera and the storage; the user allows them.
        val prompt = shadowOf(AppLaunch.app).nextStartedActivity
        // The started intent is turned into a running activity of the prompt's own class, so its
        // permission request can be answered.
        val dexter = Robolectric.buildActivity(Class.forName(prompt.component!!.className) as Class<Activity>, prompt).setup().get()
        // lastRequestedPermission holds the request code and the permissions the prompt asked for.
        // Granting them in the shadow app and returning PERMISSION_GRANTED for each makes the
        // prompt report success.
        val request = shadowOf(dexter).lastRequestedPermission
        shadowOf(AppLaunch.app).grantPermissions(*request.requestedPermissions)
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle()
        // The started requests (the prompt's own request among them): the camera's.
        val camera = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE }
        // The camera writes its photo where the app asked, then answers OK.
        val photo = "foto de la cámara".toByteArray()
        // The app supplies the destination uri in EXTRA_OUTPUT. The test writes the photo there,
        // as the camera would.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(output)!!.use { it.write(photo) }
        // An empty result intent is enough, because the photo is already at the output uri.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        // The uploaded bytes must equal the written ones exactly, so the camera photo reaches the
        // backend unchanged.
        assertArrayEquals(photo, storedAvatar())
    }

    @Test
    fun theAvatarFromTheGalleryIsUploaded() {
        openProfile()
        pick(1)
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.action)
        // The gallery hands back the picked image's uri.
        val image = java.io.File(activity.cacheDir, "picked.png")
        // A 4 by 4 bitmap saved as PNG is a small real image whose header differs from JPEG's.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picked image comes back as a file uri in the result data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(image)))
        // The app re-encodes it as JPEG before the upload.
        val stored = storedAvatar()
        // 0xFF 0xD8 is the JPEG start-of-image marker. Seeing it first shows that the PNG was
        // re-encoded.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), stored.take(2))
    }

    @Test
    fun theBirthDateTypedInThePickerIsSaved() {
        openProfile()
        val picker = view<me.melnedor.base.utils.LazyDatePicker>(R.id.profile_edit_date_of_birth_picker)
        // The field holds the stored birth date as eight digits, day then month then year. The
        // save converts them to the year-month-day form checked below.
        assertEquals("12041990", picker.inputField.text.toString())
        picker.inputField.setText("15061991")
        view<View>(R.id.profileEditSaveButton).performClick()
        // The save finishes when the loading dialog is cleared. Only then is the stored user read.
        waitFor { DialogHelper.loadingDialog == null }
        assertEquals("1991-06-15", stored().birthDate)
    }

    @Test
    fun thePrivacyPreferencesAreSavedWithTheUser() {
        openProfile()
        view<View>(R.id.profileEditPrivacyPreferencesButton).performClick()
        settle()
        val rows = view<androidx.recyclerview.widget.RecyclerView>(R.id.permissionsView)
        frames(activity)
        // Ana takes e-mails and not location: the location row's switch turns it on.
        val location = rows.getChildAt(1)
        // The row's title is checked before its switch is used, so a change in row order fails
        // here instead of toggling the wrong consent.
        assertEquals(activity.getString(R.string.permission_locations_title), location.findViewById<TextView>(R.id.titlePermission)!!.text.toString())
        location.findViewById<View>(R.id.switchAccept)!!.performClick()
        view<View>(R.id.profileEditSaveButton).performClick()
        waitFor { DialogHelper.loadingDialog == null }
        val user = stored()
        // E-mails stay accepted, and location for analysis is now on after the single switch.
        assertEquals(true to true, user.acceptedEmailCommunications to user.acceptedLocationForAnalysis)
    }

    @Test
    fun thePrivacyPolicyOpensTheCentresPolicyInTheWebView() {
        openProfile()
        view<View>(R.id.policyPrivacyBtn).performClick()
        settle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, started.component!!.className)
        // The policy page's address is built on the backend's base URL and passed to the web view
        // in the url extra.
        assertEquals(backend.baseUrl() + "/media/policies.html", started.getStringExtra("url"))
    }

    @Test
    fun theTallyFormOpensInTheWebView() {
        // A centre whose app configuration has the tally form on (the seed's is off).
        val seed = BackendServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(backend) as com.google.gson.JsonObject
        seed.getAsJsonObject("app_config").getAsJsonObject("modules").getAsJsonObject("tally")
            .addProperty("enabled", true)
        seed.getAsJsonObject("app_config").getAsJsonObject("modules").getAsJsonObject("tally")
            .addProperty("url", backend.baseUrl() + "/media/policies.html?form=tally")
        openProfile()
        // Drains every activity started while the profile opened, so the next one read belongs to
        // the form button.
        while (shadowOf(activity).nextStartedActivity != null) continue
        view<View>(R.id.formButton).performClick()
        settle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebviewFragment_::class.java.name, started.component!!.className)
        // The form's address, with the user's data as the configuration's parameters.
        val url = started.getStringExtra("url")!!
        // The configured URL already has a query, so the user's data is appended after an & and
        // the name appears as the nameh parameter.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/media/policies.html?form=tally&") && url.contains("&nameh=Ana&"))
    }

    @Test
    fun anIncompleteProfileIsCompletedAfterTheLoginUnderTheFormRules() {
        // Ana has no postal code and hasn't accepted the policies yet: home sends her to the form.
        AppLaunch.signIn()
        var user: User? = null
        AppLaunch.app.coreWrapper.getMe { user = it }
        waitFor { user != null }
        // An empty postal code and unaccepted policies make the stored profile incomplete.
        user!!.zipCode = ""
        user!!.eula = false
        var saved = false
        // The user is saved through the core before launch, so the app starts with the incomplete
        // profile and opens the form in LOGIN mode.
        AppLaunch.app.coreWrapper.saveMe(user!!, { saved = true }, { throw AssertionError(it) })
        waitFor { saved }
        activity = launch()
        waitFor { screen(activity) is ProfileRegisterFragment }
        settle()
        assertEquals(ProfileRegisterFragment.FragmentMode.LOGIN, (screen(activity) as ProfileRegisterFragment).fragmentMode)
        // The mandatory postal code is refused while its length is wrong, the save without the policies too.
        view<EditText>(R.id.profileEditZipCode).setText("460")
        view<View>(R.id.profileEditSaveButton).performClick()
        settle()
        // Three digits against a required length of five. The error text is formatted with "5 " as
        // its length argument, trailing space included.
        assertEquals(activity.getString(R.string.profile_edit_zip_code_error, "5 "), view<EditText>(R.id.profileEditZipCode).error.toString())
        view<EditText>(R.id.profileEditZipCode).setText("46002")
        view<View>(R.id.profileEditSaveButton).performClick()
        settle()
        // With a valid code, the missing policies acceptance is reported in a dialog, not as a
        // field error.
        assertTrue(AppLaunch.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.login_privacy_policies_not_accepted)))
        ShadowDialog.getLatestDialog().dismiss()
        view<Switch>(R.id.switchPrivacy).isChecked = true
        view<View>(R.id.profileEditSaveButton).performClick()
        // Saved, and the consents asked for next (Ana hasn't given location).
        waitFor { screen(activity) is PermissionsFragment }
        val ana = stored()
        // Both the new postal code and the accepted policies must be stored together.
        assertEquals("46002" to true, ana.zipCode to ana.eula)
    }

    companion object {
        /** A new user's address on the login screen, then a password and the policies: the register form. */
        fun reachTheRegisterForm(activity: MainActivity_) {
            // A local copy of the view helper, because the companion object cannot reach the
            // instance's helper.
            fun <T : View> view(id: Int): T = screen(activity)!!.requireView().findViewById<T>(id)!!
            view<EditText>(R.id.login_username).setText("nuevo@example.com")
            // An unknown address leads to the password screen, where the account is created.
            view<View>(R.id.login_button).performClick()
            waitFor { screen(activity) is PasswordFragment }
            settle()
            // Five characters: the app takes four or more, and so does the backend.
            view<EditText>(R.id.password1).setText("clave")
            view<EditText>(R.id.password2).setText("clave")
            view<Switch>(R.id.switchPrivacy).isChecked = true
            // The form opens only once both passwords are set and the policies switch is on.
            view<View>(R.id.login_password_button).performClick()
            waitFor { screen(activity) is ProfileRegisterFragment }
            settle()
        }
    }
}
