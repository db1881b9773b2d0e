package com.zenrezo.core.data.utils.facebook

import androidx.fragment.app.Fragment
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Starts a Facebook login from a fragment (the profile form); errors go to the fragment when it is
 * a FacebookLoginListener. Results come back through FacebookHelper's shared callbackManager.
 */
class FacebookLoginHelper(
    @JvmField val fragment: Fragment,
    @JvmField val isRegister: Boolean,
) {
    fun login() {
        LoginManager.getInstance().registerCallback(FacebookHelper.callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {}

            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                (fragment as? FacebookLoginListener)?.onFacebookError(error.message)
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(fragment, FacebookHelper.permissions)
    }

    companion object {
        var instance: FacebookLoginHelper? = null
    }
}
