/*
 * Forwards a flow error to the exception callback, and drops it when that callback is null.
 */
package com.zenrezo.core

internal fun handleCompleteFieldsEmitError(error: Throwable, exceptionCallback: ((Throwable) -> Unit)?) {
                exceptionCallback?.invoke(error)
            }
