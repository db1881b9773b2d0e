package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reports the error on the main thread.
internal suspend fun handleVisitListError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) =
    withContext(Dispatchers.Main) {
        // The caller stays suspended until the callback returns on main.
        notifyVisitListError(exceptionCallback, error)
    }
