/*
 * Passes its Boolean parameter to ProposalRepository.getProposals as the sole argument and returns
 * that Flow of Proposal lists unchanged; nothing is stored here.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.ProposalRepository

class SetProposalsVisibilityUseCase(private val repository: ProposalRepository) :
        UseCase<Boolean, Flow<List<Proposal>>> {
    override suspend fun execute(params: Boolean) = repository.getProposals(params)
}
