/*
 * Passes its Long parameter as the only argument of ProposalRepository.getProposalsByCommerce and
 * returns that Flow of Proposal lists unchanged, adding no mapping.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.ProposalRepository

class GetProposalDetailUseCase(private val repository: ProposalRepository) :
        UseCase<Long, Flow<List<Proposal>>> {
    override suspend fun execute(params: Long) = repository.getProposalsByCommerce(params)
}
