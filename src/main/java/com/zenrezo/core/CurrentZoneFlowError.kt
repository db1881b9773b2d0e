/*
 * Forwards a failure from the zone flow to the main-dispatcher error notifier.
 */
package com.zenrezo.core

internal suspend fun onCurrentZoneFlowError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    notifyCurrentZoneError(exceptionCallback = exceptionCallback, error = error)
}
