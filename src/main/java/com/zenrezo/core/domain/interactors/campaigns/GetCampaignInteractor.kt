/*
 * Use case that takes a campaign id and returns the repository's flow for that single campaign,
 * unchanged.
 */
package com.zenrezo.core.domain.interactors.campaigns

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.repositories.CampaignRepository

class GetCampaignInteractor(
	private val repository: CampaignRepository
) : UseCase<Long, Flow<Campaign>> {
	
	override suspend fun execute(
		params: Long
	) = repository.getCampaignById(params)
}
