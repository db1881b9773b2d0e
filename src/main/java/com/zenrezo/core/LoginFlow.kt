/*
 * Runs the email/password login use case, sending failures to the exception callback and each
 * emission to the success callback, both on the main dispatcher.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.parameters.user.UserLoginParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal suspend fun loginAndCollect(
    wrapper: CoreWrapper,
    email: String,
    password: String,
    exceptionCallback: (Throwable) -> Unit,
    callback: (Unit) -> Unit
) {
    // The catch step only intercepts upstream failures, so an exception thrown by the success
    // callback is not routed to exceptionCallback.
    wrapper.userLoginUseCase
        .execute(UserLoginParameters(email, password))
        .catch { reportLoginError(exceptionCallback, it) }
        .collectLatest { notifyLoginSuccess(callback, it) }
}

// Delivers a login failure to the caller on the main thread.
private suspend fun reportLoginError(exceptionCallback: (Throwable) -> Unit, error: Throwable) {
    withContext(Dispatchers.Main) { exceptionCallback(error) }
}
