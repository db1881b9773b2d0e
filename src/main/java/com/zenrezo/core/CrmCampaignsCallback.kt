/*
 * Delivers a campaign list to a caller's callback: deliverCrmCampaigns switches to the main
 * dispatcher, then invokeCrmCampaignsCallback wraps both values and calls deliver synchronously.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Campaign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CrmCampaignsCallback(
    private val callback: (List<Campaign>) -> Unit,
    private val campaigns: List<Campaign>
) {

    fun deliver() {
        callback(campaigns)
    }
}

/**
 * Suspends until callback has returned on the main thread.
 */
internal suspend fun deliverCrmCampaigns(callback: (List<Campaign>) -> Unit, campaigns: List<Campaign>) {
    withContext(Dispatchers.Main) { invokeCrmCampaignsCallback(callback, campaigns) }
}

internal fun invokeCrmCampaignsCallback(callback: (List<Campaign>) -> Unit, campaigns: List<Campaign>) =
    CrmCampaignsCallback(callback, campaigns).deliver()
