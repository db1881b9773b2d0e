package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Campaign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends until the callback finishes on the main dispatcher, whatever the caller's context.
 */
internal suspend fun deliverCrmCampaigns(callback: (List<Campaign>) -> Unit, campaigns: List<Campaign>) {
    withContext(Dispatchers.Main) { invokeCrmCampaignsCallback(callback, campaigns) }
}
