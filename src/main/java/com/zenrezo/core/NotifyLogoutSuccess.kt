/*
 * Reports logout success via the logout callback, switching to the main dispatcher.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyLogoutSuccess(callback: (Unit) -> Unit, value: Unit) {
    withContext(Dispatchers.Main) { invokeLogoutCallback(callback, value) }
}
