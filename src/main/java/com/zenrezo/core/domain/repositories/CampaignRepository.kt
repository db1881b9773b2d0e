/*
 * Campaign reads, each a suspend function returning a Flow. getCampaignById and
 * getCampaignsTickets take a Long campaign id, and getCampaignsByType takes a CampaignType.
 */
package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.poko.campaign.Ticket
import kotlinx.coroutines.flow.Flow

interface CampaignRepository {

    /**
     * Emits a single Campaign rather than a list, unlike every other getter here.
     */
    suspend fun getCampaignById(campaignId: Long): Flow<Campaign>

    /**
     * Filters only by Campaign.CampaignType. getCampaignsTickets instead emits Ticket items for a
     * campaign id.
     */
    suspend fun getCampaignsByType(type: Campaign.CampaignType): Flow<List<Campaign>>

    /**
     * Takes no argument, and its Flow emits a whole list.
     */
    suspend fun getCrmCampaigns(): Flow<List<Campaign>>

    /**
     * Get all specific tickets associated with an ID
     */
    suspend fun getCampaignsTickets(campaignId: Long): Flow<List<Ticket>>

    /**
     * Takes no filter, unlike the typed and by-id getters above.
     */
    suspend fun getCampaigns(): Flow<List<Campaign>>
}
