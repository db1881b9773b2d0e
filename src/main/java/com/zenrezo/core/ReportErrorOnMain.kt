/*
 * Passes an error to an optional handler on the main dispatcher; a null handler ignores it.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reportErrorOnMain(exceptionCallback: ((Throwable) -> Unit)?, e: Throwable) = withContext(
    Dispatchers.Main) {
    exceptionCallback?.invoke(e)
}
