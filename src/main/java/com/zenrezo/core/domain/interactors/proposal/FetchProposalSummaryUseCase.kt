/*
 * Delegates straight to ProposalRepository.getFeaturedProposals and returns its Flow of Proposal
 * lists unchanged; the Unit parameter carries nothing and is never read.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.ProposalRepository

class FetchProposalSummaryUseCase(private val repository: ProposalRepository) :
        UseCase<Unit, Flow<List<Proposal>>> {
    override suspend fun execute(params: Unit) = repository.getFeaturedProposals()
}
