/*
 * Passes the stored error to the optional callback and skips a null callback.
 */
package com.zenrezo.core

class GetCatalogErrorNotifier(
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val error: Throwable
) {
    operator fun invoke() {
        exceptionCallback?.invoke(error)
    }
}
