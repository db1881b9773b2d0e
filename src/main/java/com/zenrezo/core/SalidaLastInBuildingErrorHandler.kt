/*
 * Sends a last-in-building failure to exceptionCallback on the Main dispatcher; a null callback
 * drops the error.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleSalidaLastInBuildingError(
    exceptionCallback: ((Throwable) -> Unit)?,
    e: Throwable
) {
    withContext(Dispatchers.Main) {
        exceptionCallback?.invoke(e)
    }
}
