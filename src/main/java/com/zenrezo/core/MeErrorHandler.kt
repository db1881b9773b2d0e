/*
 * Passes the failure to the optional error callback on the main dispatcher; a null callback means
 * nothing runs.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleMeError(
    exception: Throwable,
    exceptionCallback: ((Throwable) -> Unit)?,
) = withContext(Dispatchers.Main) { exceptionCallback?.invoke(exception) }
