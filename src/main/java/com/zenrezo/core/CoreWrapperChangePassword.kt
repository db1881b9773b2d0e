/*
 * Runs the password-change use case and passes each emitted result, or an upstream error, to the
 * caller's callbacks on the main dispatcher.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

suspend fun CoreWrapper.changePasswordBody(
    password: String,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (Unit) -> Unit,
) {
    // catch handles only upstream errors; an exception thrown by callback inside collect
    // propagates to the caller.
    changePasswordUseCase.execute(password).catch { exception ->
        withContext(Dispatchers.Main) {
            exceptionCallback?.invoke(exception)
        }
    }.collect { data: Unit ->
        withContext(Dispatchers.Main) {
            callback.invoke(data)
        }
    }
}
