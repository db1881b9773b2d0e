/*
 * Delivers each emitted campaign to the caller's callback on the main dispatcher, suspending the
 * collecting coroutine until that callback returns.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Campaign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCampaignByIdCallbackCollector(
    private val callback: (Campaign) -> Unit
) {
    suspend operator fun invoke(campaign: Campaign) {
        withContext(Dispatchers.Main) {
            GetCampaignByIdCallbackNotifier(
                callback = callback,
                campaign = campaign
            )()
        }
    }
}
