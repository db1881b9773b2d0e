/*
 * Runs the registration-check use case for an email, sending errors and statuses to helpers that
 * run on the main thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.user.UserStatus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoreWrapper.isUserRegisteredFlow(email: String, exceptionCallback: ((Throwable)->Unit)?, callback: (UserStatus) -> Unit) {
        // catch handles only upstream failures, not ones thrown by the callback; collectLatest
        // cancels an unfinished delivery when a newer status arrives.
        isUserRegisteredUseCase.execute(email)
            .catch { e -> isUserRegisteredCatch(exceptionCallback, e) }
            .collectLatest { status -> isUserRegisteredCollect(callback, status) }
    }
