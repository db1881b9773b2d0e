/*
 * Hands an error to the exception callback on the main dispatcher, and drops it when no callback
 * is given.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleCompleteFieldsError(error: Throwable, exceptionCallback: ((Throwable) -> Unit)?) {
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(error)
                }
            }
