package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notifies the proposal-by-id exception callback on the main thread.
 *
 * @param exceptionCallback Optional callback invoked on exceptions.
 * @param error Throwable captured from the flow collection.
 */
internal suspend fun notifyProposalByIdError(
    exceptionCallback: ((Throwable) -> Unit)?,
    error: Throwable,
) {
    // Switches to Main even when exceptionCallback is null; a null callback drops the error
    // silently.
    withContext(Dispatchers.Main) {
        exceptionCallback?.invoke(error)
    }
}
