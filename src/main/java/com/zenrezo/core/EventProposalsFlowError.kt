/*
 * Forwards a proposals flow failure to the main-dispatcher error notifier.
 */
package com.zenrezo.core

internal suspend fun onEventProposalsFlowError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    notifyEventProposalsError(exceptionCallback = exceptionCallback, error = error)
}
