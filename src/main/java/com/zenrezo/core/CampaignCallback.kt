/*
 * Passes a campaign to the caller's callback, unchanged, on the current thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Campaign

internal fun invokeCampaignCallback(
    callback: (Campaign) -> Unit,
    campaign: Campaign,
) {
    callback(campaign)
}
