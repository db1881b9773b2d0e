/*
 * Collects the ticket flow for one campaign id. Each emitted list goes to the success collector
 * and any upstream failure goes to the error handler, and both reach their callbacks on the main
 * dispatcher. invoke suspends until the flow completes.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Ticket
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class GetCampaignTicketsCollector(
    private val coreWrapper: CoreWrapper,
    private val campaign: Long,
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val callback: (List<Ticket>) -> Unit
) {
    suspend operator fun invoke() {
        val flow = coreWrapper.getCampaignTicketsUseCase.execute(campaign)
        flow
            .catch {
                GetCampaignTicketsErrorHandler(
                    exceptionCallback = exceptionCallback
                )(it)
            }
            .collect {
                GetCampaignTicketsSuccessCollector(
                    callback = callback
                )(it)
            }
    }
}
