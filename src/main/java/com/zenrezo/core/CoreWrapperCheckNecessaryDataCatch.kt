package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callers resume only after the empty block runs on the main dispatcher.
 */
suspend fun checkNecessaryDataCatch(e: Throwable) {
    // The error is swallowed; only a switch to the main dispatcher happens.
    withContext(Dispatchers.Main) {
    }
}
