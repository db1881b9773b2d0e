/*
 * Delegates to handleDeleteUserError, which invokes the callback on the main dispatcher.
 */
package com.zenrezo.core

internal suspend fun handleDeleteUserFlowError(error: Throwable, exceptionCallback: ((Throwable) -> Unit)?) {
                handleDeleteUserError(error, exceptionCallback)
            }
