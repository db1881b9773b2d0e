package com.zenrezo.core.domain.interactors.campaigns

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.repositories.CampaignRepository

class GetCampaignsByTypeInteractor(
	private val repository: CampaignRepository
) : UseCase<Campaign.CampaignType, List<Campaign>?> {
	
	/**
	 * No filtering is done here; the repository receives the type as it is.
	 */
	override suspend operator fun invoke(
		params: Campaign.CampaignType
	) = repository.getCampaignsByType(
		params
	)
}
