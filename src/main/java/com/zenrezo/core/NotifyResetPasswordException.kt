/*
 * Passes the error to the optional callback on the caller's thread, if present.
 */
package com.zenrezo.core

internal fun notifyResetPasswordException(
    exceptionCallback: ((Throwable) -> Unit)?,
    error: Throwable
) {
    exceptionCallback?.invoke(error)
}
