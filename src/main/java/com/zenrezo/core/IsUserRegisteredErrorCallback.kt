/*
 * Passes the error on; a null callback silently drops it.
 */
package com.zenrezo.core

internal fun isUserRegisteredErrorCallback(exceptionCallback: ((Throwable) -> Unit)?, e: Throwable) {
        exceptionCallback?.invoke(e)
}
