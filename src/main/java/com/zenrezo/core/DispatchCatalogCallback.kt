package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caller resumes only after the callback returns; its exceptions propagate here.
 */
internal suspend fun <T> dispatchCatalogCallback(callback: (T) -> Unit, value: T) {
    // Callbacks are delivered on the main thread.
    withContext(Dispatchers.Main) {
        callback(value)
    }
}
