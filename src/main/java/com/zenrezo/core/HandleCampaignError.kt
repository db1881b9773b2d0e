/*
 * Reports a campaign error to the optional callback after switching to the main dispatcher; with
 * null, it is ignored.
 */
package com.zenrezo.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleCampaignError(
    exceptionCallback: ((Throwable) -> Unit)?,
    throwable: Throwable,
) {
    withContext(Dispatchers.Main) {
        invokeCampaignErrorCallback(exceptionCallback, throwable)
    }
}
