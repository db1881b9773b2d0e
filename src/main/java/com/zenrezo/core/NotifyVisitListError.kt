/*
 * Hands a visit-list error to the callback, dropping it when null.
 */
package com.zenrezo.core

internal fun notifyVisitListError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    exceptionCallback?.invoke(error)
}
