package com.zenrezo.core.data.utils.facebook

/** Handed the access token of a successful Facebook login. */
interface FacebookTokenListener {
    fun onFacebookTokenReceived(facebookToken: String)
}
