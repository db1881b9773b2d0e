/*
 * Runs the delete-user use case, passing each emitted result or an upstream failure to the
 * caller's callbacks until the flow ends.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

// Callbacks are always delivered on the main dispatcher.
internal suspend fun CoreWrapper.deleteUserFlow(
    exceptionCallback: ((Throwable) -> Unit),
    callback: (Unit) -> Unit
) {
    deleteUserUseCase.execute(Unit)
        .catch { e ->
            withContext(Dispatchers.Main) {
                exceptionCallback(e)
            }
        }
        .collect { result ->
            withContext(Dispatchers.Main) {
                // Only upstream errors reach catch; an exception thrown by this callback
                // propagates out of this function.
                callback(result)
            }
        }
}
