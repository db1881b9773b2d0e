/*
 * Passes its String parameter straight to ProposalRepository.searchProposals as the only argument
 * and returns the resulting Flow of Proposal lists unchanged.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.ProposalRepository

class GetProposalByCodeUseCase(private val repository: ProposalRepository) :
        UseCase<String, Flow<List<Proposal>>> {
    override suspend fun execute(params: String) = repository.searchProposals(params)
}
