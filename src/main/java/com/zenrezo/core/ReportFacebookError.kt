/*
 * Forwards the error to the callback, or drops it when null.
 */
package com.zenrezo.core

internal fun reportFacebookError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    exceptionCallback?.invoke(error)
}
