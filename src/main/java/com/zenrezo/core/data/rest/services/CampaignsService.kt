/*
 * Reads campaigns, the CRM-active campaigns and one campaign's tickets through three GET calls,
 * each decoded straight into a list.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.CampaignResponse
import com.zenrezo.core.data.rest.responses.campaign.TicketResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CampaignsService {

    /**
     * Both values are always sent, since neither parameter is nullable.
     */
    @GET("/v1/campaigns")
    suspend fun getCampaigns(@Query("active") active: Boolean, @Query("lang") lang: String): List<CampaignResponse>

    @GET("/v1/crm_active_campaigns")
    suspend fun getCrmCampaigns(@Query("lang") lang: String): List<CampaignResponse>

    @GET("/v1/tickets")
    suspend fun getTickets(@Query("campaign_id") campaignId: Long): List<TicketResponse>
}
