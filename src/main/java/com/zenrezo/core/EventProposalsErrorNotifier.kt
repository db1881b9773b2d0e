/*
 * Passes a proposals error to the optional callback on the main dispatcher, and skips it when the
 * callback is null.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyEventProposalsError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    withContext(Dispatchers.Main) { exceptionCallback?.invoke(error) }
}
