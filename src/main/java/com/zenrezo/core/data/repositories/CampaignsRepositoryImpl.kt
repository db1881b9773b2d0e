/*
 * Turns campaign and ticket results from the data source's network service into domain objects,
 * each method as a cold flow that emits once. Every call uses the data source's current language
 * where the service takes one, and the lookups filter results in memory by id or type. Nothing
 * runs until a flow is collected, and a retry re-runs that flow's whole block, requests included.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.rest.datasources.campaign.CampaignDataSource
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.poko.campaign.Ticket
import com.zenrezo.core.domain.repositories.CampaignRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

// Every flow retries up to 3 times, unless the error is already handled or is an HTTP error below 500.
class CampaignsRepositoryImpl(private val campaignNetworkDataSource: CampaignDataSource) :
    CampaignRepository {

    /**
     * Looks the id up among the campaigns returned by getCampaigns with true first, and asks for
     * CRM campaigns only when that gives no match. If there are duplicates, the first match wins.
     */
    override suspend fun getCampaignById(campaignId: Long): Flow<Campaign> = flow {
        var campaigns = campaignNetworkDataSource.campaignsService.getCampaigns(
            true,
            campaignNetworkDataSource.currentLanguage
        ).map {
            it.toCampaign()
        }.filter {
            it.id == campaignId
        }
        // Not among the active campaigns: look it up among the CRM campaigns
        if (campaigns.isEmpty()) {
            campaigns = campaignNetworkDataSource.campaignsService.getCrmCampaigns(campaignNetworkDataSource.currentLanguage)
                .map {
                    it.toCampaign()
                }.filter {
                    it.id == campaignId
                }
        }
        // If neither list holds the id, indexing the empty list throws IndexOutOfBoundsException.
        // That is neither AppHandledException nor HttpException, so the retry predicate re-runs
        // both requests before the error reaches the collector.
        emit(campaigns[0])
    }.retryWhen { cause, attempt -> cause !is AppHandledException && (cause !is HttpException || cause.code() >= 500) && attempt < 3 }

    /**
     * Fetches every CRM campaign and filters by type on the client, so no match emits an empty
     * list rather than an error.
     */
    override suspend fun getCampaignsByType(type: Campaign.CampaignType): Flow<List<Campaign>> = flow {

        val campaigns = campaignNetworkDataSource.campaignsService.getCrmCampaigns(campaignNetworkDataSource.currentLanguage).map {
            it.toCampaign()
        }
        emit(campaigns.filter {
            it.type == type
        })
    }.retryWhen { cause, attempt -> cause !is AppHandledException && (cause !is HttpException || cause.code() >= 500) && attempt < 3 }

    override suspend fun getCrmCampaigns(): Flow<List<Campaign>> = flow {
        emit(campaignNetworkDataSource.campaignsService.getCrmCampaigns(campaignNetworkDataSource.currentLanguage).map {
            it.toCampaign()
        })
    }.retryWhen { cause, attempt -> cause !is AppHandledException && (cause !is HttpException || cause.code() >= 500) && attempt < 3 }

    /**
     * Tickets are copied field by field, in the order the service returns them.
     */
    override suspend fun getCampaignsTickets(campaignId: Long): Flow<List<Ticket>> = flow {
        emit(campaignNetworkDataSource.campaignsService.getTickets(campaignId).map {
            Ticket(
                it.id,
                it.userId,
                it.campaignId,
                it.code,
                it.prints,
                it.createdAt,
            )
        })
    }.retryWhen { cause, attempt -> cause !is AppHandledException && (cause !is HttpException || cause.code() >= 500) && attempt < 3 }

    /**
     * Makes the same request as the first lookup in getCampaignById but emits the whole list
     * unfiltered.
     */
    override suspend fun getCampaigns(): Flow<List<Campaign>> = flow {
        emit(campaignNetworkDataSource.campaignsService.getCampaigns(
            true,
            campaignNetworkDataSource.currentLanguage
        ).map {
            it.toCampaign()
        })
    }.retryWhen { cause, attempt -> cause !is AppHandledException && (cause !is HttpException || cause.code() >= 500) && attempt < 3 }

}
