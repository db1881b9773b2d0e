/*
 * Use case with no input that returns the repository's full campaign list flow directly, adding no
 * filtering of its own.
 */
package com.zenrezo.core.domain.interactors.campaigns

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.repositories.CampaignRepository

class GetCampaignHistoryInteractor(
    private val repository: CampaignRepository
) : UseCase<Unit, Flow<List<Campaign>>> {
    override suspend fun execute(
        params: Unit
    ) = repository.getCampaigns()
}
