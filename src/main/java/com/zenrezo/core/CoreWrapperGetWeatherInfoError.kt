/*
 * Reports an error to the optional callback on the main dispatcher; a null callback drops it.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun weatherInfoError(
    exceptionCallback: ((Throwable) -> Unit)?,
    e: Throwable,
) = withContext(Dispatchers.Main) {
    exceptionCallback?.invoke(e)
}
