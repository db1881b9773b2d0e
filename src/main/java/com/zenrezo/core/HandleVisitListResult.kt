package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Delivers the result on the main thread.
internal suspend fun handleVisitListResult(callback: (Unit) -> Unit, value: Unit) =
    withContext(Dispatchers.Main) {
        // The caller resumes only after the callback finishes on main.
        notifyVisitListResult(callback, value)
    }
