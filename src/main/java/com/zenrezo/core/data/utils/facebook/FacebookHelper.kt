package com.zenrezo.core.data.utils.facebook

import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton

/**
 * The Facebook login of a fragment: the login button (when given) or the LoginManager report to
 * the shared callbackManager; the token goes to the fragment when it is a FacebookTokenListener,
 * errors when it is a FacebookListener.
 */
class FacebookHelper(
    @JvmField val fragment: Fragment,
    @JvmField val isRegister: Boolean,
    @JvmField val loginButton: LoginButton? = null,
) {
    /** The read permission asked for. */
    @JvmField
    val permission: String = "email"

    private val callback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            (fragment as? FacebookTokenListener)?.onFacebookTokenReceived(result.accessToken.token)
        }

        override fun onCancel() {}

        override fun onError(error: FacebookException) {
            (fragment as? FacebookListener)?.onFacebookError(error.message ?: error.toString())
        }
    }

    fun registerCallback() {
        if (loginButton != null) {
            loginButton.registerCallback(callbackManager, callback)
        } else {
            LoginManager.getInstance().registerCallback(callbackManager, callback)
        }
    }

    fun logOut() {
        LoginManager.getInstance().logOut()
    }

    companion object {
        var instance: FacebookHelper? = null
        val permissions: List<String> = listOf("email")
        val callbackManager: CallbackManager = CallbackManager.Factory.create()
    }
}
