/*
 * Calls the error callback if set; otherwise the error is dropped.
 */
package com.zenrezo.core

internal fun loginErrorCallback(exceptionCallback: ((Throwable) -> Unit)?, it: Throwable) {
        exceptionCallback?.invoke(it)
    }
