/*
 * Switches to the main dispatcher and passes an upstream ticket-flow failure to the optional
 * exception callback through the error notifier.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCampaignTicketsErrorHandler(
    private val exceptionCallback: ((Throwable) -> Unit)?
) {
    suspend operator fun invoke(e: Throwable) {
        withContext(Dispatchers.Main) {
            GetCampaignTicketsErrorNotifier(
                exceptionCallback = exceptionCallback,
                error = e
            )()
        }
    }
}
