/*
 * Drives the register, login and profile screens. It holds the form views, fills them through its
 * setters, records picker choices and photo picks, and passes the real work to a
 * ProfileRegisterPresenter. onViewCreated must run first. It builds the presenter from
 * coreWrapper, which has to be assigned beforehand, points DialogHelper's option callbacks at this
 * fragment and registers the two photo launchers that the gallery and camera flows need. Gender
 * and visit type are each kept twice, as shown text and as an index from 0 to 3; the show methods,
 * onOptionSelected and the get*Value methods all use the same index order.
 */
package me.melnedor.base.ui.screens.profile.register

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.data.utils.facebook.FacebookLoginHelper
import com.zenrezo.core.data.utils.facebook.FacebookLoginListener
import com.zenrezo.core.data.utils.image.ImageLoadCallback
import com.zenrezo.core.domain.poko.User
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder
import io.nlopez.smartadapters.utils.ViewEventListener
import me.melnedor.base.main.ActivaPlayer
import me.melnedor.base.ui.bus.CompletedUserTallyEvent
import me.melnedor.base.ui.commonviews.TopBarType
import me.melnedor.base.ui.commonviews.TopBarView
import me.melnedor.base.ui.entities.PermissionProfile
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.ui.screens.menu.SlideMenuFragment
import me.melnedor.base.utils.DialogHelper
import me.melnedor.base.utils.LazyDatePicker
import me.melnedor.cbre.espaciomediterraneo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

/**
 * One object answers several callback interfaces: top bar, option dialog, adapter view events and
 * Facebook login. fragmentMode decides whether the action bar is shown and how the gender and
 * visit type fields are prefilled.
 */
open class ProfileRegisterFragment : BaseProfileRegisterFragment(), ContextProvider, DialogHelper.OptionListener,
        TopBarView.TopBarCallback, ViewEventListener<Any>, FacebookLoginListener {


    override fun onTopBarAttached(topBarView: TopBarView) {
        dagger.hilt.android.internal.d.Y0(hostActivity as FragmentActivity?, false)
    }

    override fun onTopBarDetached(topBarView: TopBarView) {}
    override fun onTopBarClicked(topBarView: TopBarView) {
        dagger.hilt.android.internal.d.B1()
    }

    /**
     * PROFILE shows the action bar and makes an extra call during view setup. REGISTER and LOGIN
     * hide the action bar. In LOGIN mode a settingSpace call leaves the gender and visit type
     * fields unfilled.
     */
    enum class FragmentMode {
        REGISTER,
        LOGIN,
        PROFILE
    }

    /**
     * Selects which field onOptionSelected writes to. It must be set before an option dialog
     * reports a choice, because onOptionSelected dereferences it with !!.
     */
    enum class OptionPickerMode {
        EDITGENRE,
        EDITVISITTYPE
    }
    init {
        // Not retained: a configuration change rebuilds the presenter, the pending values and the
        // launchers with the activity.
        retainInstance = false
    }


    /**
     * Created once in onViewCreated and reused if the view is rebuilt. DeleteUserClickListener
     * reads it with !!, so it must not be called before the view exists.
     */
    @JvmField
    var presenter: ProfileRegisterPresenter? = null

    lateinit var nameEdit: EditText
    lateinit var nicknameLabel: TextView
    lateinit var lastNameEdit: EditText
    lateinit var lastNameLabel: TextView
    lateinit var emailEdit: EditText
    lateinit var emailLabel: TextView
    lateinit var dniEdit: EditText
    lateinit var dniLabel: TextView
    lateinit var genderView: TextView
    /**
     * Index from 0 to 3 in getGenderValue's order. It is written by showGender and
     * onOptionSelected.
     */
    @JvmField
    var genderIndex: Int = 0
    lateinit var phoneEdit: EditText
    lateinit var phoneLabel: TextView
    /**
     * Index from 0 to 3 in getVisitTypeValue's order. It is written by showVisitType and
     * onOptionSelected.
     */
    @JvmField
    var visitTypeIndex: Int = 0
    lateinit var datePicker: LazyDatePicker
    /**
     * Set to the current activity in onViewCreated and stays null until then.
     */
    @JvmField
    var hostActivity: Activity? = null

    lateinit var avatarImage: ImageView
    lateinit var visitTypeView: TextView
    lateinit var permissionsList: RecyclerView

    lateinit var titleView: TextView
    lateinit var firstNameLabel: TextView
    lateinit var addressLabel: TextView
    lateinit var postalCodeLabel: TextView
    lateinit var cityLabel: TextView
    lateinit var countryLabel: TextView
    lateinit var birthDateLabel: TextView
    lateinit var progressLayout: RelativeLayout
    lateinit var divider1: View
    lateinit var buttonLayout: RelativeLayout
    lateinit var divider2: View
    lateinit var divider3: View
    lateinit var divider4: View
    lateinit var divider5: View
    lateinit var divider6: View
    lateinit var divider7: View
    lateinit var termsLayout: RelativeLayout
    lateinit var newsletterSwitch: Switch
    lateinit var submitButton: Button
    lateinit var divider8: View
    lateinit var termsText: TextView
    lateinit var errorView: TextView
    lateinit var progressView: TextView
    /**
     * Set only by setFieldError. While it is true, later errors get their text but do not take
     * focus.
     */
    @JvmField
    var focusRequested = false
    lateinit var helpView: TextView
    @JvmField
    var adapterBuilder: DefaultBindableLayoutBuilder? = null
    @JvmField
    var permissionsAdapter: RecyclerMultiAdapter? = null
    @JvmField
    var privacyAccepted = false
    @JvmField
    var communicationsAccepted = false
    @JvmField
    var acceptedMarketing = false
    lateinit var slideMenuNameView: TextView
    lateinit var slideMenuEmailView: TextView
    @JvmField
    var locationAccepted = false
    @JvmField
    var facebookLoginHelper: FacebookLoginHelper? = null
    @JvmField
    var imagePickerDialog: com.vansuita.pickimage.dialog.d? = null
    @JvmField
    var currentUser: User? = null
    /**
     * Must be assigned before onViewCreated, since the presenter is built from it there. An
     * unassigned value throws UninitializedPropertyAccessException.
     */
    lateinit var coreWrapper: CoreWrapper
    @JvmField
    var pendingPassword: String? = null
    @JvmField
    var pendingEmail: String? = null
    @JvmField
    var pendingAvatarUrl: String? = null
    @JvmField
    var pendingToken: String? = null
    @JvmField
    var pendingDni: String? = null
    @JvmField
    var fragmentMode: FragmentMode? = null
    /**
     * Written from outside this class and read by onOptionSelected.
     */
    @JvmField
    var optionPickerMode: OptionPickerMode? = null
    lateinit var parentLayout: ConstraintLayout
    lateinit var relationshipContainer: ConstraintLayout
    lateinit var relationshipView: TextView
    @JvmField
    var pickFileLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Content URI of the camera target, set by launchCamera.
     */
    @JvmField
    var tempImageUri: Uri? = null
    /**
     * The file behind tempImageUri. The takePictureLauncher callback uploads it after a successful
     * capture.
     */
    @JvmField
    var tempImageFile: File? = null
    /**
     * Registered in onViewCreated. launchCamera uses it with !!, so calling launchCamera before
     * the view is created throws.
     */
    @JvmField
    var takePictureLauncher: ActivityResultLauncher<Uri>? = null

    fun showUserExistsError()
    {
        DialogHelper.showInfoWithTitle(activity, R.string.error_dialog_title, R.string.login_user_exists)
    }

    fun showDniDuplicatedError()
    {
        DialogHelper.showInfoWithTitle(activity, R.string.info_dialog_title, R.string.dni_duplicated_error)
    }
    /**
     * DeleteUserClickListener shows this before it starts deleteUser, so the loading dialog covers
     * the network call.
     */
    fun showLoading()
    {
        DialogHelper.showLoadingDialog(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (presenter == null)
            throw NullPointerException()
    }
    companion object {
        // The photo is written to a cache file and handed to the camera through the FileProvider
        @JvmStatic
        fun launchCamera(fragment: ProfileRegisterFragment) {
            val directory = FacebookSdk.getCacheDir()
            var file: File
            val uri = try {
                file = File(directory, "userTemp.png")
                fragment.tempImageFile = file
                val contentUri = FileProvider.getUriForFile(fragment.requireContext(),
                        ActivaPlayer.instance.packageName + ".provider", file)
                fragment.tempImageUri = contentUri
                contentUri
            } catch (e: IllegalArgumentException) {
                return
            }
            // The second argument carries no launch options.
            fragment.takePictureLauncher!!.launch(uri, null)
        }
    }

    /**
     * The event is only used to stop listening, so at most one event arrives per registration. The
     * isRegistered check keeps unregister to the case where this fragment is actually subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedCompletedUserTally(event: CompletedUserTallyEvent) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    fun onCancel(){

    }
    override fun onStart() {

        super.onStart()
    }

    override fun onStop() {

        super.onStop()
    }
    /**
     * Portrait is forced again on every resume. Nothing here restores the previous orientation
     * when the fragment leaves.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The order of steps matters. hostActivity is set before the top bar is configured and before
     * the PROFILE-only call, both of which may use it. The launchers are registered last but are
     * still ready before any user tap can reach launchCamera or the picker.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostActivity = activity
        // A recreated view of this instance reuses the existing presenter.
        if (presenter == null)
            presenter = ProfileRegisterPresenter(this, coreWrapper)
        presenter = presenter
        // The Facebook helper is shared. It is rebuilt for a new fragment, so its listener is
        // always the fragment that starts the login.
        if (resources.getBoolean(R.bool.login_facebook_login_button_enabled)) {
            if (facebookLoginHelper == null) {
                // The identity check reuses a helper that already reports to this fragment. Any
                // other helper is replaced, so callbacks never go to an old fragment.
                if (FacebookLoginHelper.instance?.listener !== this)
                    FacebookLoginHelper.instance = FacebookLoginHelper(this, false)
                facebookLoginHelper = FacebookLoginHelper.instance
            }
            facebookLoginHelper = facebookLoginHelper
        }

        // From here on, option dialogs deliver their choice to this fragment's onOptionSelected.
        DialogHelper.setOptionListener(this)
        if (fragmentMode == FragmentMode.PROFILE)
                dagger.hilt.android.internal.d.b2(hostActivity as FragmentActivity?, this)

        TopBarView.configureActionBar(activity as MainActivity, TopBarType.HOME, null, true, this)
        if (fragmentMode == FragmentMode.REGISTER || fragmentMode == FragmentMode.LOGIN)
        {
            (activity as AppCompatActivity).supportActionBar!!.hide()

        }
        else
        {
            (activity as AppCompatActivity).supportActionBar!!.show()

        }

        // Gallery flow. On RESULT_OK it decodes the chosen image through a file descriptor, shows
        // it in avatarImage, writes it to cacheDir/userTemp.png and uploads that file. Any other
        // result code does nothing.
        pickFileLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                        if (result.resultCode == Activity.RESULT_OK) {
                            val uri: Uri = result.data!!.data!!
                            var file: File? = null
                            val image = try {
                                val parcelFileDescriptor: ParcelFileDescriptor? =
                                        requireContext().getContentResolver().openFileDescriptor(uri, "r")
                                val fileDescriptor: FileDescriptor = parcelFileDescriptor!!.getFileDescriptor()
                                val profile = BitmapFactory.decodeFileDescriptor(fileDescriptor)
                                // The descriptor is closed right after decoding, before the cache
                                // file is written.
                                parcelFileDescriptor.close()
                                profile
                            } catch (e: IOException) {
                                e.printStackTrace()
                                null
                            }
                            avatarImage!!.setImageBitmap(image)
                            val h = presenter
                            val context = requireContext()
                            try {
                                // A fixed name, so each pick overwrites the previous temporary
                                // image.
                                val file1 = File(context.cacheDir, "userTemp.png")
                                val fos = FileOutputStream(file1)
                                // The bytes are JPEG at quality 100, whatever the file extension
                                // says.
                                image!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                fos.flush()
                                fos.close()
                                file = file1
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            // If writing the cache file fails, nothing is uploaded.
                            if (file != null) h!!.uploadUserImage(file)

                        }
                    }
                }
        )

        // Camera flow. TakePicture reports true once the camera has written to the URI prepared by
        // launchCamera. Only then is tempImageFile uploaded; a cancel or failure uploads nothing.
        takePictureLauncher = registerForActivityResult(
                ActivityResultContracts.TakePicture(),
                object : ActivityResultCallback<Boolean> {
                    override fun onActivityResult(result: Boolean) {
                        if (result) {
                            presenter!!.uploadUserImage(tempImageFile!!)
                        }
                    }
                }
        )

    }

    override fun onFacebookError(errorMsg: String?) {

    }

    /**
     * Only the first error in a pass takes focus. For example, if the name and then the email
     * fail, the name field gets focus and the email field only shows its error text.
     */
    fun setFieldError(targetField: TextView, error: String?) {
        targetField.error = error
        if (!focusRequested)
        {
            targetField.requestFocus()
            focusRequested = true
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden progress text takes no layout space.
     */
    fun setProgressVisible(value: Boolean)
    {
        if (value)
            progressView!!.visibility = View.VISIBLE
        else
            progressView!!.visibility = View.GONE
    }
    /**
     * An accepted policy shows the switch on and locked; a pending one leaves it for the user.
     */
    fun setPrivacyEditable(accepted: Boolean) {
        newsletterSwitch.isChecked = accepted
        newsletterSwitch.isEnabled = !accepted
    }

    fun clearGenderError() {
        genderView!!.error = null
    }

    fun clearVisitTypeError() {
        relationshipView!!.error = null
    }

    /**
     * Reverses the picker index. For example, 2 gives FEMALE, while -1 or 4 gives null. The order
     * must stay the same as in showGender and onOptionSelected.
     */
    fun getGenderValue(which: Int): User.Gender? {
        return when (which) {
            0 -> User.Gender.NO_ANSWER
            1 -> User.Gender.MALE
            2 -> User.Gender.FEMALE
            3 -> User.Gender.OTHER
            else -> null
        }
    }


    /**
     * Same mapping as getGenderValue but for visit type. For example, 3 gives FAMILY and anything
     * outside 0 to 3 gives null.
     */
    fun getVisitTypeValue(which: Int): User.VisitType? {
        return when (which) {
            0 -> User.VisitType.NO_ANSWER
            1 -> User.VisitType.SINGLE
            2 -> User.VisitType.TAKEN
            3 -> User.VisitType.FAMILY
            else -> null
        }
    }

    /**
     * A date already in the picker, such as one the user entered, is never replaced. A null
     * birthDate is ignored.
     */
    fun setBirthDateIfEmpty(birthDate: Date?) {
        if (datePicker!!.getDate() == null && birthDate != null)
            datePicker!!.setDate(birthDate)
    }

    /**
     * A non-empty name also goes to the slide menu header. A null or empty name leaves both views
     * as they are.
     */
    fun setName(name: String?) {
        if (!TextUtils.isEmpty(name)) {
            nameEdit!!.setText(name)
            slideMenuNameView!!.text = name
        }
    }

    fun setLastName(lastName: String?) {
        if (!TextUtils.isEmpty(lastName)) lastNameEdit!!.setText(lastName)
    }

    fun setDni(dni: String?) {
        if (!TextUtils.isEmpty(dni)) dniEdit!!.setText(dni)
    }

    /**
     * Checks null and "" directly, which gives the same result as the TextUtils.isEmpty checks in
     * the other setters.
     */
    fun setEmail(string: String?){
        if (string != null && string != "")
            emailEdit!!.setText(string)
    }

    fun setPhone(phone: String?) {
        if (!TextUtils.isEmpty(phone)) phoneEdit!!.setText(phone)
    }

    /**
     * The enum ordinals 1 to 3 map to the same picker index. Null or any other ordinal maps to 0.
     * For example, an ordinal of 2 gives index 2, which shows the partner text and sets
     * visitTypeIndex to 2.
     */
    fun showVisitType(visitType: User.VisitType?, settingSpace: Boolean) {
            // Picker index taken from the enum position, anything unknown falls back to "no answer"
            val selected: Int = when (visitType?.ordinal) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }

            // && binds tighter than ||, so settingSpace matters only in LOGIN mode. PROFILE and
            // REGISTER always pass, and a null fragmentMode never does.
            if (fragmentMode == FragmentMode.PROFILE ||
                    fragmentMode == FragmentMode.REGISTER ||
                    fragmentMode == FragmentMode.LOGIN && !settingSpace) {
                // The field is filled only while its text is empty, so a value already chosen with
                // the picker survives a later refresh.
                if (TextUtils.isEmpty(relationshipView!!.text.toString())) {
                    when (selected) {
                        -1 -> {}
                        0 -> relationshipView!!.text = getString(R.string.user_relationship_status_no_reply)
                        1 -> relationshipView!!.text = getString(R.string.user_relationship_status_single)
                        2 -> relationshipView!!.text = getString(R.string.user_relationship_status_partner)
                        3 -> relationshipView!!.text = getString(R.string.user_relationship_status_family)
                        else -> relationshipView!!.text = null
                    }

                    // The index is kept in step with the shown text so that getVisitTypeValue
                    // maps it back.
                    visitTypeIndex = selected
                }
            }
        }

        /**
         * Works like showVisitType: ordinal 1 to 3 keeps its index, null or anything else gives 0,
         * and the field is filled only when it is empty and the mode test passes.
         */
        fun showGender(gender: User.Gender?, settingSpace: Boolean) {
            // Picker index taken from the enum position, anything unknown falls back to "no answer"
            val selected = when (gender?.ordinal) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }

            if (fragmentMode == FragmentMode.PROFILE ||
                    fragmentMode == FragmentMode.REGISTER ||
                    fragmentMode == FragmentMode.LOGIN && !settingSpace) {
                if (TextUtils.isEmpty(genderView!!.text.toString())) {
                    when (selected) {
                        -1 -> {}
                        0 -> genderView!!.text = getString(R.string.user_gender_no_reply)
                        1 -> genderView!!.text = getString(R.string.user_gender_man)
                        2 -> genderView!!.text = getString(R.string.user_gender_woman)
                        3 -> genderView!!.text = getString(R.string.user_gender_other)
                        else -> genderView!!.text = null
                    }

                    // Kept in step with the text for getGenderValue.
                    genderIndex = selected
                }
            }
        }
        override fun onViewEvent(actionId: Int, item: Any, position: Int, view: View) {
        // The cast assumes every adapter item is a PermissionProfile; any other item type throws
        // ClassCastException here.
        val profile = item as PermissionProfile
        // Type position 0 drives communicationsAccepted and 1 drives locationAccepted; other permission
        // types ignore taps. notifyDataSetChanged redraws the toggled checkbox.
        when (profile.type.ordinal) {
            0 -> {
                profile.checked = !profile.checked
                permissionsAdapter!!.notifyDataSetChanged()
                communicationsAccepted = profile.checked
            }
            1 -> {
                profile.checked = !profile.checked
                permissionsAdapter!!.notifyDataSetChanged()
                locationAccepted = profile.checked
            }
            else -> {
            }
        }
    }
    /**
     * For an index outside 0 to 3, the text stays as it was but the index is still stored. For
     * example, 5 leaves the text unchanged and makes getGenderValue return null.
     */
    override fun onOptionSelected(which: Int) {
        when (optionPickerMode!!) {
            OptionPickerMode.EDITGENRE -> {

                when (which) {
                    0 ->       genderView!!.text = getString(R.string.user_gender_no_reply)
                    1 ->       genderView!!.text = getString(R.string.user_gender_man)
                    2 ->       genderView!!.text = getString(R.string.user_gender_woman)
                    3 ->       genderView!!.text = getString(R.string.user_gender_other)
                }
                genderIndex = which
            }

            OptionPickerMode.EDITVISITTYPE -> {

                when (which) {
                    0 ->       relationshipView!!.text = getString(R.string.user_relationship_status_no_reply)
                    1 ->       relationshipView!!.text = getString(R.string.user_relationship_status_single)
                    2 ->       relationshipView!!.text = getString(R.string.user_relationship_status_partner)
                    3 ->       relationshipView!!.text = getString(R.string.user_relationship_status_family)
                }
                visitTypeIndex = which
            }
        }

        if (presenter == null)
            throw NullPointerException()
    }

    /**
     * A null or empty URL does nothing. The silent flag only suppresses the success toast; the
     * slide menu is still updated.
     */
    fun loadAvatar(url: String?, silent: Boolean) {
        if (url != null && url.length > 0) {
            com.google.android.gms.maps.model.d.m1(avatarImage, url, object : ImageLoadCallback {
                override fun onLoaded() {
                    // Skips the toast and the activity lookup if the fragment has been detached by
                    // the time the callback runs.
                    if (!isAdded) return
                    if (!silent)
                        Toast.makeText(context, R.string.success, Toast.LENGTH_SHORT).show()

                    // The slide menu fragment is looked up by its tag. If it is absent, only this
                    // screen's avatar changes.
                    val slideMenuFragment = activity!!.getSupportFragmentManager()
                            .findFragmentByTag("FRAGMENT_TAG_SLIDEMENU") as SlideMenuFragment?
                    if (slideMenuFragment != null) {
                        if (url != null && url.length > 0) {
                            com.google.android.gms.maps.model.d.m1(slideMenuFragment.profileImage, url, null)
                        }
                    }
                }
            })
        }
    }
}
