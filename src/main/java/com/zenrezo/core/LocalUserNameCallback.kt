/*
 * Calls the callback with the user name right away, on the caller's current thread.
 */
package com.zenrezo.core

import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.localUserNameCallback(
    callback: (String) -> Unit,
    userName: String,
) {
    callback(userName)
}
