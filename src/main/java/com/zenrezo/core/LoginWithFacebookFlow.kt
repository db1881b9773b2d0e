/*
 * Runs the Facebook login use case with the token, sending upstream failures to the optional
 * exception callback and emissions to the success callback.
 */
package com.zenrezo.core

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal suspend fun loginWithFacebookAndCollect(
    wrapper: CoreWrapper,
    facebookToken: String,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (Unit) -> Unit
) {
    wrapper.loginWithFacebookUseCase
        .execute(facebookToken)
        .catch { handleFacebookLoginError(exceptionCallback, it) }
        .collectLatest { notifyFacebookLoginSuccess(callback, it) }
}
