/*
 * Runs the Google login use case with email and token, handing each emitted result, or an upstream
 * error, to the callbacks on the main thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.parameters.user.GoogleLoginParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

internal suspend fun CoreWrapper.collectGoogleLogin(
    email: String,
    googleToken: String,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (response: Unit) -> Unit
) {
    val parameters =
        GoogleLoginParameters(
            email,
            googleToken
        )

    googleLoginUseCase.execute(parameters)
        .catch {

            withContext(Dispatchers.Main) {
                // A null exceptionCallback means the error is dropped and the flow completes
                // without calling callback again.
                exceptionCallback?.invoke(it)
            }

        }.collect { useCaseResponse ->
            withContext(Dispatchers.Main) {
                callback(useCaseResponse)
            }
        }
}
