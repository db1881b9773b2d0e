/*
 * Delegates to handleCompleteFieldsError, so the callback runs on the main dispatcher.
 */
package com.zenrezo.core

internal suspend fun handleCompleteFieldsFlowError(error: Throwable, exceptionCallback: ((Throwable) -> Unit)?) {
                handleCompleteFieldsError(error, exceptionCallback)
            }
