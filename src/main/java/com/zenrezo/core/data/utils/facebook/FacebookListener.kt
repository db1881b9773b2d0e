/*
 * One method takes the error as a String, the same shape as FacebookLoginListener's.
 */
package com.zenrezo.core.data.utils.facebook

/** Told of a Facebook login error. */
interface FacebookListener {
    fun onFacebookError(response: String)
}
