/*
 * Reports Facebook login success via the login callback on the main dispatcher.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyFacebookLoginSuccess(callback: (Unit) -> Unit, value: Unit) {
    withContext(Dispatchers.Main) { invokeLoginCallback(callback, value) }
}
