package com.zenrezo.core.domain.interactors.campaigns

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.repositories.CampaignRepository

class GetActiveCampaignsInteractor(
    private val repository: CampaignRepository
) : UseCase<Unit, List<Campaign>?> {
    /**
     * Returns the repository's campaign list unchanged, possibly null.
     */
    override suspend operator fun invoke(params: Unit) = repository.getCampaigns()
}
