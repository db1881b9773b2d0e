package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reports the error on the main thread.
internal suspend fun handleRedeemCouponError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) =
    withContext(Dispatchers.Main) {
        // An exception thrown by the callback propagates to the suspended caller.
        notifyRedeemCouponError(exceptionCallback, error)
    }
