package com.zenrezo.core.data.utils.facebook

/** Told of an error of the Facebook login that FacebookLoginHelper starts. */
interface FacebookLoginListener {
    fun onFacebookError(errorMsg: String?)
}
