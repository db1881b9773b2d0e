/*
 * Passes a stored error to an optional callback and does nothing when the callback is null.
 */
package com.zenrezo.core

class UserChildrenErrorNotifier(
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val error: Throwable
) {
    fun run() {
        exceptionCallback?.invoke(error)
    }
}
