/*
 * Passes a throwable to the error callback after switching to the main thread.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun notifyCatalogError(exceptionCallback: (Throwable) -> Unit, e: Throwable) =
    withContext(Dispatchers.Main) {
        exceptionCallback(e)
    }
