/*
 * Delivers the throwable to the optional callback on the main dispatcher; a null callback skips
 * delivery.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleRegisterException(
    exceptionCallback: ((Throwable) -> Unit)?,
    e: Throwable
) {
    withContext(Dispatchers.Main) {
        exceptionCallback?.invoke(e)
    }
}
