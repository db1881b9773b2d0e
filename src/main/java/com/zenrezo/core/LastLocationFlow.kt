package com.zenrezo.core

import android.location.Location

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

// Both errors and locations are handed to the callbacks on the main thread.
internal suspend fun CoreWrapper.collectLastLocation(
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (Location) -> Unit,
) = getLastLocationUseCase.execute(Unit)
    .catch { e ->
        withContext(Dispatchers.Main) {
            // A null exceptionCallback drops the error, and the flow then completes either way.
            exceptionCallback?.invoke(e)
        }
    }
    .collectLatest { location ->
        withContext(Dispatchers.Main) {
            // A newer location cancels this delivery if it is still pending.
            callback(location)
        }
    }
