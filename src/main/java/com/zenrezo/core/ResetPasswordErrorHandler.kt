/*
 * Switches to the Main dispatcher so a reset-password failure reaches exceptionCallback there.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleResetPasswordError(
    exceptionCallback: (Throwable) -> Unit,
    e: Throwable
) {
    withContext(Dispatchers.Main) { exceptionCallback(e) }
}
