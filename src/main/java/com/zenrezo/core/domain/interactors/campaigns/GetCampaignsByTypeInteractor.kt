/*
 * Use case that takes a campaign type and returns the repository's flow of campaigns of that type,
 * without mapping or filtering.
 */
package com.zenrezo.core.domain.interactors.campaigns

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.repositories.CampaignRepository

class GetCampaignsByTypeInteractor(
	private val repository: CampaignRepository
) : UseCase<Campaign.CampaignType, Flow<List<Campaign>>> {
	
	override suspend fun execute(
		params: Campaign.CampaignType
	) = repository.getCampaignsByType(
		params
	)
}
