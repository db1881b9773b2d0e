package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Campaign

class CrmCampaignsCallback(
    private val callback: (List<Campaign>) -> Unit,
    private val campaigns: List<Campaign>
) {

    /**
     * Invokes callback on the calling thread, with no switch to Main.
     */
    fun deliver() {
        callback(campaigns)
    }
}
