/*
 * Passes error to exceptionCallback if one is given; otherwise nothing happens.
 */
package com.zenrezo.core

internal fun existCommerceInVisitListError(
    exceptionCallback: ((Throwable) -> Unit)?,
    error: Throwable
) {
    exceptionCallback?.invoke(error)
}
