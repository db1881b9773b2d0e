/*
 * Runs the reset-password use case for one email and hands its Unit result, or its failure, to the
 * given callbacks on the Main dispatcher.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.user.ResetPasswordParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

internal suspend fun collectResetPassword(
    resetPasswordUseCase: UseCase<ResetPasswordParameters, Flow<Unit>>,
    email: String,
    exceptionCallback: (Throwable) -> Unit,
    callback: (Unit) -> Unit
) {
    // catch only sees errors thrown upstream by the use case's flow; an exception thrown inside
    // callback goes to the caller instead.
    resetPasswordUseCase(ResetPasswordParameters(email))
        .catch { e -> handleResetPasswordError(exceptionCallback, e) }
        .collect { withContext(Dispatchers.Main) { callback(it) } }
}
