/*
 * Runs the login screen's view setup on top of HiltBaseLoginFragment. onCreate registers the
 * fragment with its own OnViewChangedNotifier, onCreateView produces rootView, and onViewCreated
 * fires that notifier so onViewChanged binds the views through internalFindViewById. onViewChanged
 * then wires the e-mail check that hands a valid address to
 * presenter.coreWrapper.isUserRegistered, the Google button that routes sign-in through
 * MainActivity and EventBus, and the shared FacebookHelper. onDestroyView drops every view
 * reference, and the next view creation repeats the whole binding.
 */
package me.melnedor.base.ui.screens.login.loginfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.facebook.login.widget.LoginButton
import com.google.android.gms.common.SignInButton
import com.zenrezo.core.data.utils.facebook.FacebookHelper

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier
import org.greenrobot.eventbus.EventBus

import java.util.regex.Pattern

import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.cbre.espaciomediterraneo.R

/**
 * Binds the views declared in LoginFragmentLogic and wires their listeners.
 */
class LoginFragmentLogic2 :
    me.melnedor.base.ui.screens.login.loginfragment.HiltBaseLoginFragment(),
    HasViews,
    OnViewChangedListener {
    /**
     * Holds the listeners registered during onCreate; notifyViewChanged in onViewCreated calls
     * onViewChanged on each of them.
     */
    val lifecycleHelper: OnViewChangedNotifier = OnViewChangedNotifier()

    /**
     * Set in onCreateView and cleared in onDestroyView, so view lookups only succeed while the
     * view exists.
     */
    var rootView: View? = null

    init {
        HashMap<Class<*>, Any>()
    }

    /**
     * Returns null before onCreateView and after onDestroyView, when rootView is null.
     */
    override fun <T : View> internalFindViewById(id: Int): T? {
        val view = if (rootView == null) {
            null
        } else {
            rootView!!.findViewById<T>(id)
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Make this fragment's notifier current while registering and creating
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper)
        // This registration is what makes lifecycleHelper.notifyViewChanged reach onViewChanged
        // later.
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        super.onCreate(savedInstanceState)
        // Restores the previous notifier so only this fragment's registration went to
        // lifecycleHelper.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    /**
     * Prefers a view from super; only when super returns null is screen_login inflated here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            // Inflated unattached (false) because the fragment manager adds the returned view to
            // the container.
            rootView = inflater.inflate(R.layout.screen_login, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The instance outlives its view, so stale view references are cleared to avoid holding
        // the old view tree.
        rootView = null
        usernameField = null
        titleView = null
        loginButton = null
        googleLoginButton = null
        facebookLoginButton = null
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // super runs first so the presenter exists before any listener set in onViewChanged can
        // use it.
        lifecycleHelper.notifyViewChanged(this)
    }

    /**
     * Runs after every view creation, so listeners, typefaces and visibility are applied again to
     * each new view tree.
     */
    override fun onViewChanged(hasViews: HasViews) {
        usernameField = hasViews.internalFindViewById<EditText>(R.id.login_username)
        titleView = hasViews.internalFindViewById<TextView>(R.id.tvLoginTitle)
        loginButton = hasViews.internalFindViewById<Button>(R.id.login_button)
        googleLoginButton = hasViews.internalFindViewById<SignInButton>(R.id.googleLoginButton)
        facebookLoginButton = hasViews.internalFindViewById<LoginButton>(R.id.facebook_login_button)
        if (loginButton != null) {
            loginButton!!.setOnClickListener {
                // The text is read at tap time, so it reflects whatever the user typed last.
                val email = usernameField!!.text.toString()
                // Taps are ignored while a request is in flight, but the keyboard is still hidden.
                if (!presenter.loading) {
                    val pattern = Pattern.compile("^[a-z0-9._%+-]+@[a-z0-9.-]+\\.[a-z]{2,8}$", Pattern.CASE_INSENSITIVE)
                    val matcher = pattern.matcher("")
                    matcher.reset(email)
                    val valid = matcher.matches()
                    if (valid) {
                        // Set before the request so repeated taps are ignored until the presenter
                        // resets it.
                        presenter.loading = true
                        (presenter.view as LoginFragmentLogic).usernameField!!.error = null
                        (presenter.view as LoginFragmentLogic).usernameField!!.requestFocus()
                        (presenter.view as LoginFragmentLogic).showLoading()
                        // The outcome arrives through the presenter's callbacks; the listener does
                        // not wait and goes straight on to hide the keyboard.
                        presenter.coreWrapper.isUserRegistered(
                            email,
                            { presenter.onUserStatusReceived(it) },
                            { presenter.onUserStatusError(it) },
                        )
                    } else {
                        // On an invalid address loading stays false, so the user can correct the
                        // text and tap again.
                        val field = (presenter.view as LoginFragmentLogic).usernameField
                        val error = R.string.login_expecting_valid_email
                        val message = (presenter.view as LoginFragmentLogic).getString(error)
                        field!!.error = message
                        (presenter.view as LoginFragmentLogic).usernameField!!.requestFocus()
                    }
                }
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(usernameField!!.windowToken, 0)
            }
        }
        if (facebookLoginButton != null) {
            facebookLoginButton!!.setOnClickListener { facebookLoginButton!!.permissions = FacebookHelper.permissions }
        }
        if (googleLoginButton != null) {
            googleLoginButton!!.setOnClickListener {
                // Registering here lets this fragment receive the GoogleSignInAccount that
                // MainActivity.onActivityResult posts on the default bus.
                val bus = EventBus.getDefault()
                // EventBus throws when an already-registered subscriber registers again, so it is
                // unregistered first.
                val subscribed = bus.isRegistered(this@LoginFragmentLogic2)
                if (subscribed) EventBus.getDefault().unregister(this@LoginFragmentLogic2)
                EventBus.getDefault().register(this@LoginFragmentLogic2)
                // requireActivity throws if the fragment is detached, and the cast requires the
                // host to be MainActivity.
                val ma = requireActivity() as MainActivity
                val signInIntent = ma.googleSignInClient.signInIntent
                // Started from the activity, so the result arrives in MainActivity.
                ma.startActivityForResult(signInIntent, MainActivity.GOOGLE_SIGN_IN)
            }
        }
        // Assumes the layout holds all of these views; any missing one throws here.
        titleView!!.typeface = AppTypefaces.titleTypeface
        usernameField!!.typeface = AppTypefaces.inputTypeface
        loginButton!!.typeface = AppTypefaces.buttonTypeface
        // The bool resource decides the Facebook button's visibility, but its typeface is set
        // either way.
        facebookLoginButton!!.visibility =
            if (requireContext().resources.getBoolean(R.bool.login_facebook_login_button_enabled)) View.VISIBLE else View.GONE
        facebookLoginButton!!.typeface = AppTypefaces.buttonTypeface
        if (requireContext().resources.getBoolean(R.bool.login_google_login_button_enabled)) {
            // Style the text label inside the Google sign-in button
            for (i in 0 until googleLoginButton!!.childCount) {
                val childAt = googleLoginButton!!.getChildAt(i)
                if (childAt is TextView) {
                    childAt.setTextColor(requireContext().getColor(R.color.black))
                    childAt.typeface = AppTypefaces.titleTypeface
                    childAt.setBackgroundResource(R.drawable.button_google)
                    // Only the first TextView child is styled.
                    break
                }
            }
        } else {
            googleLoginButton!!.visibility = View.GONE
        }
        // Null only on this instance's first view creation; later view creations keep the helper
        // already assigned.
        if (facebookHelper == null) {
            val button = facebookLoginButton
            // One FacebookHelper is shared. It is built with the first fragment and button, and
            // later fragments reuse it.
            if (FacebookHelper.instance == null) {
                FacebookHelper.instance = FacebookHelper(this, false, button)
            }
            facebookHelper = FacebookHelper.instance
        }
        // Called on every view creation, including after the view is recreated.
        facebookHelper!!.registerCallback()
        // Attaches the Facebook button to this fragment, so the SDK starts its login from the
        // fragment.
        facebookLoginButton!!.setFragment(this)
        // Locks the drawer closed while the login screen shows, through
        // AppTypefaces.setDrawerEnabled.
        AppTypefaces.setNavigationEnabled(false)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder {
            return LoginFragmentLogic2.Builder()
        }
    }

    /**
     * Declared to build LoginFragmentLogic, but always returns a LoginFragmentLogic2 carrying the
     * builder's arguments.
     */
    class Builder : FragmentBuilder<Builder, LoginFragmentLogic>() {
        override fun build(): LoginFragmentLogic {
            val fragment = LoginFragmentLogic2()
            fragment.arguments = args
            return fragment
        }
    }
}
