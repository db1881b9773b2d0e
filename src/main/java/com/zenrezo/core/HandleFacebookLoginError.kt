/*
 * Passes a Facebook login failure to the optional callback on the main dispatcher.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleFacebookLoginError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    withContext(Dispatchers.Main) { reportFacebookError(exceptionCallback, error) }
}
