package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CrmCampaignsErrorHandler(
    private val exceptionCallback: ((Throwable) -> Unit)?
) {

    // Reports the error on the main thread, if a callback was given.
    suspend fun handle(error: Throwable) {
        // A null callback drops the error silently; the switch to Main still happens.
        withContext(Dispatchers.Main) { exceptionCallback?.invoke(error) }
    }
}
