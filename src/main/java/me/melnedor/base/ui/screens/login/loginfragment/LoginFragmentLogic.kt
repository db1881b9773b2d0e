/*
 * Runs a login screen's fragment logic: onViewCreated builds the LoginPresenter once and checks
 * session expiry, then Google sign-in events, Facebook tokens and startLogin forward credentials
 * to CoreWrapper, with presenter methods as the success and failure callbacks. The presenter is
 * lateinit, so every entry point that reads it must run after onViewCreated, or it throws
 * UninitializedPropertyAccessException. The LoginView overrides turn presenter results into
 * dialogs or navigation through DialogHelper and the host activity. hostActivity and hostContext
 * are shared state, written both by onAttachFragment and by onViewCreated.
 */
package me.melnedor.base.ui.screens.login.loginfragment

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.SignInButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.data.utils.facebook.FacebookHelper
import com.zenrezo.core.data.utils.facebook.FacebookTokenListener

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R

open class LoginFragmentLogic : HiltLoginFragment(), LoginView, FacebookTokenListener {
    //region Inject
    @Inject
    lateinit var coreWrapper: CoreWrapper

    //endregion
    @JvmField
    var usernameField: EditText? = null

    var titleView: TextView? = null

    var loginButton: Button? = null

    var googleLoginButton: SignInButton? = null

    var facebookLoginButton: LoginButton? = null

    /**
     * Created only once per instance, in onViewCreated. It is kept when the view of this
     * instance is recreated.
     */
    lateinit var presenter: LoginPresenter
    @JvmField
    var facebookHelper: FacebookHelper? = null
    var hostActivity: FragmentActivity? = null
    var hostContext: Context? = null
    var googleAccount: GoogleSignInAccount? = null

    /**
     * Stores the child fragment's activity and context, not this fragment's; onViewCreated later
     * overwrites both with this fragment's activity and its application context.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        hostActivity = childFragment.activity
        hostContext = childFragment.context
    }

    ////// LIFECYCLE

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Portrait is requested again on every resume, not once, so it is reapplied each time the
        // fragment returns to the foreground.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hostActivity = activity
        // activity!! throws if the fragment is detached; the application context, not the
        // activity, goes to the presenter and into hostContext.
        val appContext = activity!!.applicationContext
        hostContext = appContext
        // The presenter survives view recreation of this instance
        if (!::presenter.isInitialized) {
            presenter = LoginPresenter(this@LoginFragmentLogic, appContext, coreWrapper)
        }
        // CoreWrapper reports the expiry flag to showTokenError as a Boolean.
        coreWrapper.isUserSessionExpired(this::showTokenError)
        FirebaseAnalytics.getInstance(appContext)
        (hostActivity as AppCompatActivity).supportActionBar!!.hide()
    }

    /**
     * Only a true flag shows the token error dialog; false does nothing. Its click handler gets
     * this fragment.
     */
    fun showTokenError(session_is_expired: Boolean) {
        if (session_is_expired) {
            DialogHelper.showInfoDialog(
                context,
                resources.getString(R.string.token_error_notice_title),
                resources.getString(R.string.token_error_notice),
                LoginCallbackClick(this),
            )
        }
    }

    override fun showLoading() {
        DialogHelper.showLoadingDialog(context)
    }

    /**
     * Both branches fetch the current user, then the Facebook token, and pass the user's email and
     * whether a token exists; they differ only in the FragmentMode they pass.
     */
    override fun navigateAfterCheck(isRegister: Boolean) {
        if (isRegister) {
            coreWrapper.getMe { user ->
                coreWrapper.getFacebookToken { facebookToken ->
                    dagger.hilt.android.internal.d.e1(
                        hostActivity,
                        user.email,
                        "",
                        facebookToken != null,
                        ProfileRegisterFragment.FragmentMode.LOGIN,
                        null,
                    )
                }
            }
        } else {
            coreWrapper.getMe { user ->
                coreWrapper.getFacebookToken { facebookToken ->
                    dagger.hilt.android.internal.d.e1(
                        hostActivity,
                        user.email,
                        "",
                        facebookToken != null,
                        ProfileRegisterFragment.FragmentMode.REGISTER,
                        null,
                    )
                }
            }
        }
    }

    /**
     * Clears the expired-session flag before calling getMe, so a stale expiry does not carry into
     * this attempt; success calls onLoginCompleted with Unit and failure hands the error to
     * onLoginCancelled.
     */
    fun startLogin() {
        presenter.view.showLoading()
        presenter.coreWrapper.setUserSessionAsNotExpired()
        presenter.coreWrapper.getMe(
            { presenter.onLoginCompleted(Unit) },
            { presenter.onLoginCancelled(it) },
        )
    }

    // region Google
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedUserFromGoogle(account: GoogleSignInAccount) {
        googleAccount = account
        // Both !! assertions throw if the account has no email or ID token, before any backend
        // call is made.
        val email = account.email!!
        val token = account.idToken!!
        // On success the result goes to subscribePasswordCheck; on failure it goes to
        // onConfigError.
        presenter.coreWrapper.googleLoginBackend(
            email,
            token,
            { presenter.subscribePasswordCheck(it) },
            { presenter.onConfigError(it) },
        )
    }

    override fun showGoogleLoginError() {
        (requireActivity() as MainActivity).googleSignOut()
        DialogHelper.showInfoWithTitle(
            context,
            R.string.error_dialog_title,
            R.string.login_google_failed,
        )
    }

    // endregion
    override fun showProgress() {
        dagger.hilt.android.internal.d.Y0(hostActivity, true)
    }

    override fun showUnexpectedError() {
        DialogHelper.showInfoWithTitle(
            context,
            R.string.error_dialog_title,
            R.string.unexpected_error,
        )
        (requireActivity() as MainActivity).googleSignOut()
    }

    override fun showEmailRequiredDialog() {
        // Every context!! and activity!! throws if the fragment is detached while the dialog is
        // being built.
        DialogHelper.showConfirmDialogWithOptions(
            context,
            context!!.getString(R.string.login_email_mandatory_dialog_message),
            true,
            activity!!.getString(R.string.login_email_mandatory_dialog_negative_button),
            context!!.getString(R.string.login_email_mandatory_dialog_positive_button),
            SessionLogoutClick(this),
            FacebookLoginClick(this),
        )
    }

    override fun onFacebookTokenReceived(facebookToken: String) {
        // LoginFragmentLogic2's email button ignores taps while this flag is set.
        presenter.loading = true
        // The loading flag is set here and is not cleared on either callback path in this class.
        presenter.view.showLoading()
        presenter.coreWrapper.loginWithFacebook(
            facebookToken,
            { presenter.subscribeSessionCheck(it) },
            { presenter.onLoginFailed(it) },
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // The assertion throws NullPointerException when no helper has been set, so activity
        // results reach the Facebook callback manager only after facebookHelper is assigned. The
        // manager itself is read statically from FacebookHelper, not from the instance.
        facebookHelper!!
        FacebookHelper.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs at construction, before any lifecycle callback.
     */
    init {
        // Not retained: a configuration change rebuilds the presenter and Facebook helper.
        super.setRetainInstance(false)
    }
}
