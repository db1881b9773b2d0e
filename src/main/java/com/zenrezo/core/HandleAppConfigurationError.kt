/*
 * Reports a configuration error to the optional callback on the main dispatcher; a null callback
 * makes it a no-op.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleAppConfigurationError(
    exceptionCallback: ((Throwable) -> Unit)?,
    throwable: Throwable,
) {
    withContext(Dispatchers.Main) {
        invokeAppConfigurationErrorCallback(exceptionCallback, throwable)
    }
}
