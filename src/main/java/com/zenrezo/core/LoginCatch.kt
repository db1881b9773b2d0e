/*
 * Sends a login error to the optional error callback, switching to the main thread first.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loginCatch(exceptionCallback: ((Throwable) -> Unit)?, e: Throwable) {
        withContext(Dispatchers.Main) {
            loginErrorCallback(exceptionCallback, e)
        }
    }
