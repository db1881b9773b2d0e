/*
 * Calls the optional exception callback with the stored error; a null callback drops it.
 */
package com.zenrezo.core

class GetCampaignTicketsErrorNotifier(
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val error: Throwable
) {
    operator fun invoke() {
        exceptionCallback?.invoke(error)
    }
}
