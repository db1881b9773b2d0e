/*
 * Delivers a user-deletion error to the exception callback on the main dispatcher, and drops it
 * when the callback is null.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleDeleteUserError(error: Throwable, exceptionCallback: ((Throwable) -> Unit)?) {
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(error)
                }
            }
