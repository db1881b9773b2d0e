/*
 * Forwards an error to an optional callback; with a null callback nothing happens.
 */
package com.zenrezo.core

internal fun invokeAppConfigurationErrorCallback(
    exceptionCallback: ((Throwable) -> Unit)?,
    throwable: Throwable,
) {
    exceptionCallback?.invoke(throwable)
}
