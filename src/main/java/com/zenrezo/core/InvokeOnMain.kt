/*
 * Runs a Unit callback on the main dispatcher and suspends the caller until it returns.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun invokeOnMain(callback: (Unit) -> Unit, value: Unit) = withContext(
    Dispatchers.Main) {
    callback.invoke(value)
}
