package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Campaign
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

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
