/*
 * Collects the user campaigns flow and passes each emitted list to the callback, or an upstream
 * failure to the optional error callback, both on the main dispatcher.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Campaign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class UserCampaignsLoader(
    private val wrapper: CoreWrapper,
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val callback: (List<Campaign>) -> Unit
) {
    /**
     * Suspends until the flow completes; catch only sees upstream errors, so an exception thrown
     * by the callback propagates out of run.
     */
    suspend fun run() =
        wrapper.getUserCampaignsUseCase.execute(Unit)
            .catch { exception ->
                withContext(Dispatchers.Main) {
                    exceptionCallback?.invoke(exception)
                }
            }
            .collect { campaigns ->
                withContext(Dispatchers.Main) {
                    callback.invoke(campaigns)
                }
            }
}
