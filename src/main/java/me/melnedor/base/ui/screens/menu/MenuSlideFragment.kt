/*
 * A side menu screen that shows the signed-in user's profile and a list of menu buttons, and opens
 * the screen that matches each button's type when it is tapped. onViewCreated must run first,
 * because it creates menuItems and the presenter that onResume dereferences. Each onResume clears
 * the list and asks the presenter's core for the local user and the app configuration, and their
 * callbacks hand the results to the presenter's showUser and loadMenuButtons. Taps arrive in
 * onViewEvent, which clears every item's visible flag, marks the tapped row for most types,
 * navigates and then refreshes the adapter. Answers from the delivery data dialog come back
 * through onSubmit, which writes them into the user and saves it.
 */
package me.melnedor.base.ui.screens.menu

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.data.utils.facebook.FacebookHelper
import com.zenrezo.core.data.utils.facebook.FacebookListener
import com.zenrezo.core.domain.poko.User
import com.zenrezo.core.domain.poko.appconfig.MenuButton
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder
import io.nlopez.smartadapters.utils.ViewEventListener
import java.lang.ref.WeakReference
import java.util.Locale
import me.melnedor.base.fragments.action.LotteryFragment
import me.melnedor.base.ui.entities.MenuButtonItem
import me.melnedor.base.ui.navigator.EmotionsCameraLauncher
import me.melnedor.base.ui.screens.fidelization.FidelizationFragment2
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.ui.screens.mall.MallFragment2
import me.melnedor.base.ui.screens.video.VideoCaptureFragment_
import me.melnedor.base.ui.screens.visitList.VisitListFragment2
import me.melnedor.base.utils.DialogHelper
import me.melnedor.base.utils.FormValidationClickListener
import me.melnedor.base.utils.PermissionHelper
import me.melnedor.base.utils.RoundImageView
import me.melnedor.cbre.espaciomediterraneo.R

/**
 * The fragment implements several listener interfaces so it can pass itself as the callback
 * target: row taps come through ViewEventListener, Facebook errors through FacebookListener, and
 * the user data dialog through DialogHelper.InputListener.
 */
open class MenuSlideFragment : HiltInjectedFragment(), MenuView, ViewEventListener<Any>, MenuHost,
    FacebookListener, DialogHelper.InputListener {

    @JvmField var adapterBuilder: DefaultBindableLayoutBuilder? = null

    @JvmField var adapter: RecyclerMultiAdapter? = null

    /**
     * Backing list of menu rows, where an item's visible flag marks the selected row. It is null
     * until onViewCreated and is cleared in place on each onResume rather than replaced.
     */
    @JvmField var menuItems: ArrayList<MenuButtonItem>? = null

    /**
     * Created in onViewCreated with this fragment passed twice. onResume and onSubmit use it with
     * !!, so they rely on onViewCreated having run first.
     */
    @JvmField var presenter: MenuPresenter? = null

    @JvmField var facebookHelper: FacebookHelper? = null

    /**
     * Last user given to bindUser. DELIVERY and onSubmit read and change it, and EMOTIONS passes
     * it to the camera launcher.
     */
    @JvmField var user: User? = null

    @JvmField public var menuContainer: RelativeLayout? = null

    @JvmField public var contentLayout: LinearLayout? = null

    @JvmField public var profileImage: RoundImageView? = null

    @JvmField public var nameText: TextView? = null

    @JvmField public var emailText: TextView? = null

    @JvmField public var subtitleText: TextView? = null

    @JvmField public var recyclerView: RecyclerView? = null

    @JvmField public var coreWrapper: CoreWrapper? = null

    public open var logTag: String = "MenuSlideFragment"

    init {
        // The instance is not retained across configuration changes, so its fields are built again
        // through onViewCreated.
        setRetainInstance(false)
    }

    /**
     * Resets the visible flag on every item, and does nothing when the list is null. It does not
     * notify the adapter, so callers must refresh it themselves.
     */
    fun clearSelection() {
        if (menuItems != null) {
            menuItems!!.forEach { item ->
                item.visible = false
            }
        }
    }

    /**
     * Stores the user, then fills each profile view that is present; each view is checked on its
     * own. An image URL whose string form is empty, such as "", has length 0 and falls through to
     * the no_profile_image placeholder.
     */
    fun bindUser(user: User?) {
        this.user = user
        if (profileImage != null) {
            if (user!!.imageUrl != null && user.imageUrl
                    .toString().length > 0
            ) com.google.android.gms.maps.model.d.m1(
                profileImage, user.imageUrl.toString(), null
            ) else profileImage!!.setImageResource(R.drawable.no_profile_image)
        }
        if (nameText != null) {
            nameText!!.setText(user!!.name)
        }
        if (emailText != null) {
            emailText!!.setText(user!!.email)
        }
    }

    /**
     * Clears the selection, then marks every HOME item, so more than one row is marked if the
     * configuration holds several HOME buttons. The adapter must already be set, because
     * notifyDataSetChanged is called through !!.
     */
    fun selectHomeButton() {
        clearSelection()
        if (menuItems != null) {
            menuItems!!.forEach { item ->
                if (item.menuButton!!.viewType === MenuButton.MenuButtonType.HOME) {
                    item.visible = true
                }
            }
        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Only action code 1 is handled, and any other action is ignored. The item is cast to
     * MenuButtonItem, so rows of another type would throw here.
     */
    public override fun onViewEvent(action: Int, item: Any, position: Int, view: View?) {
        if (action == 1) {
            val menuItem = item as MenuButtonItem
            // Clearing first means at most the tapped row ends up marked. Types such as PROPOSALS,
            // URL and EXTERNAL_URL never set visible, so after those taps no row is highlighted.
            clearSelection()
            when (menuItem.menuButton!!.viewType) {
                MenuButton.MenuButtonType.HOME -> {
                    menuItem.visible = true
                    dagger.hilt.android.internal.d.Y0(requireActivity(), false)
                }

                MenuButton.MenuButtonType.FIDELIZATION -> {
                    menuItem.visible = true
                    // Passes the button name as the "title" argument and replaces whatever is in
                    // fragmentContainer. The same fade animation pair is used for enter, exit and
                    // back-stack pop, and the tag lets the fragment be looked up later.
                    val fragmentManager = requireActivity()!!.supportFragmentManager
                    val fidelizationArguments = Bundle()
                    fidelizationArguments.putString("title", menuItem.menuButton!!.name)
                    val fidelizationFragment: Fragment = FidelizationFragment2()
                    fidelizationFragment.arguments = fidelizationArguments
                    fragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out,
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out
                        )
                        .replace(
                            R.id.fragmentContainer,
                            fidelizationFragment,
                            "FRAGMENT_TAG_FIDELIZATION"
                        )
                        .commit()
                }

                MenuButton.MenuButtonType.EVENTS -> {
                    menuItem.visible = true
                    dagger.hilt.android.internal.d.g1(
                        requireActivity(), null, null, null, "FRAGMENT_TAG_EVENTS",
                        menuItem.menuButton!!.name
                    )
                }

                MenuButton.MenuButtonType.NEWS -> {
                    menuItem.visible = true
                    // Chooses a branch from the categories_novedades integer resource. A value
                    // above 0 is passed as a Long with the NEWS tag; a value of 0 falls to the
                    // HOME tag with no id.
                    if (resources.getInteger(R.integer.categories_novedades) > 0) {
                        dagger.hilt.android.internal.d.g1(
                            requireActivity(),
                            null,
                            resources.getInteger(R.integer.categories_novedades).toLong(),
                            null,
                            "FRAGMENT_TAG_NEWS",
                            menuItem.menuButton!!.name
                        )
                    } else {
                        dagger.hilt.android.internal.d.g1(
                            requireActivity(), null, null, null, "FRAGMENT_TAG_HOME",
                            menuItem.menuButton!!.name
                        )
                    }
                }

                MenuButton.MenuButtonType.SERVICES -> {
                    menuItem.visible = true
                    dagger.hilt.android.internal.d.h1(requireActivity())
                }

                MenuButton.MenuButtonType.VISIT_LIST -> {
                    menuItem.visible = true
                    val fragmentManager = requireActivity()!!.supportFragmentManager
                    val visitListArguments = Bundle()
                    visitListArguments.putString("title", menuItem.menuButton!!.name)
                    val visitListFragment: Fragment = VisitListFragment2()
                    visitListFragment.arguments = visitListArguments
                    fragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out,
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out
                        )
                        .replace(
                            R.id.fragmentContainer,
                            visitListFragment,
                            "FRAGMENT_TAG_VISIT_LIST"
                        )
                        .commit()
                }

                // Opens MallFragment2 with an empty argument bundle and no title, unlike the
                // fidelization and visit list branches.
                MenuButton.MenuButtonType.INFO -> {
                    menuItem.visible = true
                    val fragmentManager = requireActivity()!!.supportFragmentManager
                    val mallFragment: Fragment = MallFragment2()
                    mallFragment.arguments = Bundle()
                    fragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out,
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out
                        )
                        .replace(
                            R.id.fragmentContainer,
                            mallFragment,
                            "FRAGMENT_TAG_YOUR_MALL"
                        )
                        .commit()
                }

                MenuButton.MenuButtonType.LOGOUT -> {
                    menuItem.visible = true
                    // The confirmation dialog and LogoutClickListener get this fragment and the
                    // tapped item, so the logout decision is made later, inside the listener.
                    DialogHelper.showConfirmDialog(
                        getContext(),
                        R.string.session_close_confirmation,
                        R.string.session_close_confirmation_no,
                        R.string.session_close_confirmation_yes,
                        LogoutClickListener(this, menuItem)
                    )
                    // The flag is reset right after the dialog is shown, so the adapter refresh
                    // below does not leave the logout row highlighted.
                    menuItem.visible = false
                }

                MenuButton.MenuButtonType.PROPOSALS -> {
                    dagger.hilt.android.internal.d.g1(
                        requireActivity(),
                        null,
                        menuItem.menuButton!!.categoryId,
                        null,
                        "FRAGMENT_TAG_MOF",
                        menuItem.menuButton!!.name
                    )
                }

                MenuButton.MenuButtonType.CATEGORIES -> {
                    menuItem.visible = true
                    // A categoryId of 0 or less is treated as no category and passed as null. For
                    // example, 12 is passed on, and 0 becomes null.
                    if (menuItem.menuButton!!.categoryId > 0) {
                        dagger.hilt.android.internal.d.j1(
                            requireActivity(),
                            menuItem.menuButton!!.categoryId,
                            null
                        )
                    } else {
                        dagger.hilt.android.internal.d.j1(requireActivity(), null, null)
                    }
                }

                MenuButton.MenuButtonType.RESTAURANT -> {
                    menuItem.visible = true
                    dagger.hilt.android.internal.d.j1(
                        requireActivity(),
                        resources.getInteger(R.integer.categories_restaurants).toLong(),
                        null
                    )
                }

                MenuButton.MenuButtonType.URL -> {
                    // URL, GYMKHANA, TALLY and the complete DELIVERY case make the same call and
                    // differ only in the type string. Each permission flag is true only when the
                    // permissions list exists and contains that entry; a null list gives false
                    // through the safe call compared with true.
                    dagger.hilt.android.internal.d.C1(
                        requireActivity(),
                        menuItem.menuButton!!.parametrizedUrl,
                        null,
                        menuItem.menuButton!!.name,
                        "URL",
                        menuItem.menuButton!!.permissions?.contains(MenuButton.MenuButtonPermission.CAMERA) == true,
                        menuItem.menuButton!!
                            .permissions?.contains(MenuButton.MenuButtonPermission.EXTERNAL_STORAGE) == true
                    )
                }

                MenuButton.MenuButtonType.GYMKHANA -> {
                    dagger.hilt.android.internal.d.C1(
                        requireActivity(),
                        menuItem.menuButton!!.parametrizedUrl,
                        null,
                        menuItem.menuButton!!.name,
                        "GYMKHANA",
                        menuItem.menuButton!!.permissions?.contains(MenuButton.MenuButtonPermission.CAMERA) == true,
                        menuItem.menuButton!!
                            .permissions?.contains(MenuButton.MenuButtonPermission.EXTERNAL_STORAGE) == true
                    )
                }

                MenuButton.MenuButtonType.EXTERNAL_URL -> {
                    var isUrlValid = true
                    try {
                        // The parse is only a guard: if it throws, the error is logged and nothing
                        // is opened.
                        Uri.parse(menuItem.menuButton!!.parametrizedUrl)
                    } catch (ex: Exception) {
                        Log.e("URLFragment", "Unable to create url", ex)
                        isUrlValid = false
                    }
                    if (isUrlValid) {
                        val context: Context = requireActivity()!!
                        var urlString = menuItem.menuButton!!.parametrizedUrl
                        try {
                            if (!urlString!!.lowercase(Locale.getDefault())
                                    .startsWith("http")
                            ) {
                                urlString = "http://$urlString"
                            }

                            context.startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(urlString)
                                )
                            )
                        } catch (ex: ActivityNotFoundException) {
                            // When no activity can handle the VIEW intent, the error is only
                            // logged and the tap has no visible effect.
                            Log.e("Browser", "Error opening url ${urlString}", ex)
                        }
                    }
                }

                // The host must be MainActivity, or the cast throws. The WhatsApp control is
                // hidden before VideoCaptureFragment_ is started as an activity.
                MenuButton.MenuButtonType.VIDEO_CAPTURE -> {
                    (requireActivity() as MainActivity).setWhatsappVisible(false)
                    requireActivity()!!.startActivity(
                        Intent(
                            requireActivity(),
                            VideoCaptureFragment_::class.java
                        )
                    )
                }

                MenuButton.MenuButtonType.QR_CAPTURE -> {
                    // Camera and storage permissions are requested first, and QrScanCallback,
                    // which holds this fragment, receives the outcome.
                    PermissionHelper().requestCameraAndStoragePermissions(
                        requireActivity(),
                        getContext(),
                        QrScanCallback(this)
                    )
                }

                MenuButton.MenuButtonType.EMOTIONS -> {
                    val activity = requireActivity()!!
                    // Unlike the QR case, this passes the application context, and the launcher
                    // gets the current user together with the activity.
                    PermissionHelper().requestCameraAndStoragePermissions(
                        activity,
                        activity.applicationContext,
                        EmotionsCameraLauncher(user, activity)
                    )
                }

                MenuButton.MenuButtonType.TALLY -> {
                    dagger.hilt.android.internal.d.C1(
                        requireActivity(),
                        menuItem.menuButton!!.parametrizedUrl,
                        null,
                        menuItem.menuButton!!.name,
                        "TALLY",
                        menuItem.menuButton!!.permissions?.contains(MenuButton.MenuButtonPermission.CAMERA) == true,
                        menuItem.menuButton!!
                            .permissions?.contains(MenuButton.MenuButtonPermission.EXTERNAL_STORAGE) == true
                    )
                }

                MenuButton.MenuButtonType.DELIVERY -> {
                    val menuButton = menuItem.menuButton!!
                    val name = user!!.name
                    // A null or empty value counts as missing. For example, a name is present but
                    // the phone number is "", so the dialog opens with only the phone field shown.
                    val firstNameMissing = name == null || name.isEmpty()
                    val phone = user!!.phoneNumber
                    val phoneMissing = phone == null || phone.isEmpty()
                    if (firstNameMissing || phoneMissing) {
                        // Ask for the missing user data before opening the delivery page
                        val context = getContext()
                        val dialogView: View = LayoutInflater.from(context)
                            .inflate(R.layout.user_data_question_dialog, null)
                        // The dialog is stored in DialogHelper's shared alertDialog field rather
                        // than in a local, and the UserDataAlert style is applied when it is
                        // built.
                        DialogHelper.alertDialog = AlertDialog.Builder(
                            context, R.style.UserDataAlert
                        ).create()
                        DialogHelper.alertDialog.setView(dialogView)
                        val nameEditText =
                            dialogView.findViewById<EditText>(R.id.nameEdittext)!!
                        // 0 and 8 are View.VISIBLE and View.GONE, so only the fields for missing
                        // data are shown.
                        nameEditText.setVisibility(
                            if (firstNameMissing) 0 else 8
                        )
                        val phoneEditText =
                            dialogView.findViewById<EditText>(R.id.phoneEdittext)!!
                        phoneEditText.setVisibility(
                            if (phoneMissing) 0 else 8
                        )
                        val saveButton: View = dialogView.findViewById<View>(R.id.savaBtn)!!
                        // The listener gets both fields, the context and the two missing flags, so
                        // it can check only what was asked. onSubmit is this fragment's
                        // InputListener callback, registered as DialogHelper.inputListener in
                        // onViewCreated.
                        val clickListener = FormValidationClickListener(
                            nameEditText,
                            phoneEditText,
                            firstNameMissing,
                            context,
                            phoneMissing
                        )
                        saveButton.setOnClickListener(clickListener)
                        DialogHelper.alertDialog.show()
                    } else {
                        dagger.hilt.android.internal.d.C1(
                            requireActivity(),
                            menuButton.parametrizedUrl,
                            null,
                            menuButton.name,
                            "DELIVERY",
                            menuItem.menuButton!!.permissions?.contains(MenuButton.MenuButtonPermission.CAMERA) == true,
                            menuItem.menuButton!!
                                .permissions?.contains(MenuButton.MenuButtonPermission.EXTERNAL_STORAGE) == true
                        )
                    }
                }

                MenuButton.MenuButtonType.LOTTERY -> {
                    val activity = requireActivity()
                    val menuButton = menuItem.menuButton!!
                    val title = menuButton.name
                    val campaignId = menuButton.campaignId
                    val fragmentManager = activity.supportFragmentManager
                    val lotteryFragment: Fragment = LotteryFragment()
                    // The lottery screen receives the campaign id under "campaign_id" and the
                    // button name under "title".
                    lotteryFragment.arguments = bundleOf(
                        "campaign_id" to campaignId,
                        "title" to title
                    )
                    fragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out,
                            R.anim.screen_fade_in,
                            R.anim.screen_fade_out
                        )
                        .replace(
                            R.id.fragmentContainer,
                            lotteryFragment,
                            "FRAGMENT_TAG_LOTTERY"
                        )
                        .commit()
                }

                else -> {
                }
            }
            // Runs after every handled action, even when the when matched nothing. The adapter
            // refresh then redraws the visible flags changed above.
            dagger.hilt.android.internal.d.S()
            adapter!!.notifyDataSetChanged()
        }
    }

    public override fun onFacebookError(response: String) {
        // Facebook errors are only logged, and no message is shown to the user.
        Log.e("FACEBOOK: ", response)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    public override fun onResume() {
        super.onResume()
        // The value 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the menu is locked to
        // portrait each time it resumes.
        requireActivity().setRequestedOrientation(1)
        // Reload the user and the menu buttons every time the menu is shown
        val userPresenter = presenter!!
        userPresenter.core!!.getLocalUser { userPresenter.showUser(it) }
        val menuPresenter = presenter!!
        val context = requireContext()
        // The presenter's screen is cast back to this class. The list is emptied in place so that
        // loadMenuButtons refills the same instance instead of adding to old rows.
        val items = (menuPresenter.screen as MenuSlideFragment).menuItems
        if (items != null) {
            items.clear()
        }
        // The context is captured before the asynchronous call, and the configuration is passed
        // with it to loadMenuButtons.
        menuPresenter.core!!.getAppConfiguration { menuPresenter.loadMenuButtons(context, it) }
    }

    public override fun onStart() {
        super.onStart()
    }

    public override fun onStop() {
        super.onStop()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view gets a fresh empty list, which drops the items held by any earlier view.
        menuItems = ArrayList()
        if (presenter == null) {
            presenter = MenuPresenter(this, this, coreWrapper)
        }
        presenter = presenter
        // FacebookHelper.instance is shared. Only the first fragment to get here builds it with
        // itself as the listener; later fragments reuse that same instance.
        if (facebookHelper == null) {
            requireActivity()
            // Shared helper instance, created on first use
            if (FacebookHelper.instance == null) {
                FacebookHelper.instance = FacebookHelper(this, false)
            }
            facebookHelper = FacebookHelper.instance
        }
        facebookHelper = facebookHelper
        // The reference is weak, so DialogHelper's shared field does not keep this fragment alive
        // after it is destroyed.
        DialogHelper.inputListener = WeakReference(this)
    }

    /**
     * An empty input keeps the user's current value. For example, name "" and phone "600" keep the
     * old name and set the phone to "600".
     */
    override fun onSubmit(name: String, phone: String) {
        val menuPresenter = presenter!!
        val currentUser = user
        val newName = if (name.isEmpty()) {
            currentUser!!.name
        } else {
            name
        }
        val newPhone = if (phone.isEmpty()) {
            currentUser!!.phoneNumber
        } else {
            phone
        }
        // The loading dialog uses the presenter view's context, which is this fragment when it was
        // built in onViewCreated.
        DialogHelper.showLoadingDialog((menuPresenter.view as MenuSlideFragment).getContext())
        // The in-memory user is changed before saveMe is called, so it already holds the new
        // values when the update is sent.
        currentUser!!.name = newName
        currentUser.phoneNumber = newPhone
        val userCoreWrapper = menuPresenter.core
        val callback: (Unit) -> Unit = { menuPresenter.onUserUpdated(it) }
        // The update result goes to the presenter's onUserUpdated, and null is passed as the third
        // argument.
        userCoreWrapper!!.saveMe(currentUser, callback, null)
    }

    /**
     * Cancelling the dialog does nothing, so the user keeps the values it had before.
     */
    public fun onCancel() {
    }
}
