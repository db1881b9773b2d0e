package com.zenrezo.core.domain.interactors.campaigns

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.repositories.CampaignRepository

class GetCampaignHistoryInteractor(
    private val repository: CampaignRepository
) : UseCase<Unit, List<Campaign>?> {
    /**
     * Delegates to getActiveCampaigns and returns its nullable list unchanged.
     */
    override suspend operator fun invoke(
        params: Unit
    ) = repository.getActiveCampaigns()
}
