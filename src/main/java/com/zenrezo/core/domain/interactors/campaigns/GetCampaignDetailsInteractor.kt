/*
 * Use case that takes a campaign id and returns the repository's ticket list flow for that id,
 * unchanged.
 */
package com.zenrezo.core.domain.interactors.campaigns

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.campaign.Ticket
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.CampaignRepository

class GetCampaignDetailsInteractor(
	private val repository: CampaignRepository
) : UseCase<Long, Flow<List<Ticket>>> {
	
	override suspend fun execute(
		params: Long
	) = repository.getCampaignsTickets(params)
}
