package com.zenrezo.core.domain.interactors.campaigns

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.CampaignRepository

/**
 * Returns the options for the given Long campaign, or null.
 */
class GetCampaignDetailsInteractor(
	private val repository: CampaignRepository
) : UseCase<Long, List<CampaignOption>?> {
	
	override suspend fun invoke(
		params: Long
	) = repository.getCampaignOptions(params)
}
