/*
 * Invokes the callback with the value on the main dispatcher, suspending until it returns.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleRegisterCallback(callback: (Unit) -> Unit, value: Unit) {
    withContext(Dispatchers.Main) {
        callback(value)
    }
}
