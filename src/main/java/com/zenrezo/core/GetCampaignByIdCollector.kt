/*
 * Collects the campaign flow for one id and sends each emission to the success callback and any
 * upstream failure to the optional exception callback, each run on the main dispatcher. The
 * notifier makes the plain callback call.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Campaign
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCampaignByIdCollector(
    private val coreWrapper: CoreWrapper,
    private val campaignId: Long,
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val callback: (Campaign) -> Unit
) {
    suspend operator fun invoke() {
        val flow = coreWrapper.getCampaignByIdUseCase.execute(campaignId)
        flow
            .catch {
                GetCampaignByIdErrorHandler(
                    exceptionCallback = exceptionCallback
                )(it)
            }
            .collect {
                GetCampaignByIdCallbackCollector(callback)(it)
            }
    }
}

class GetCampaignByIdErrorHandler(
    private val exceptionCallback: ((Throwable) -> Unit)?
) {
    suspend operator fun invoke(e: Throwable) {
        // A null exception callback drops the error silently.
        withContext(Dispatchers.Main) { exceptionCallback?.invoke(e) }
    }
}

class GetCampaignByIdCallbackNotifier(
    private val callback: (Campaign) -> Unit,
    private val campaign: Campaign
) {
    operator fun invoke() {
        callback(campaign)
    }
}
