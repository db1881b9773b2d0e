/*
 * Passes its Long parameter to ProposalRepository.getProposalsByCategory and returns the Flow of
 * Proposal lists it yields, with no mapping or filtering added.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.ProposalRepository

class RemoveProposalUseCase(private val repository: ProposalRepository) :
        UseCase<Long, Flow<List<Proposal>>> {
    override suspend fun execute(params: Long) = repository.getProposalsByCategory(params)
}
