/*
 * Invokes the optional error callback with Unit; a null callback does nothing.
 */
package com.zenrezo.core

internal fun notifyLocalAppConfigurationError(exceptionCallback: ((Unit) -> Unit)?) {
    exceptionCallback?.invoke(Unit)
}
