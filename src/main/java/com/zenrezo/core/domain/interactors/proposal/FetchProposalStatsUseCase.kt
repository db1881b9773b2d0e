/*
 * Ignores its Unit parameter and returns the Flow of Proposal lists from
 * ProposalRepository.getInboxProposals as it is, adding no filtering, mapping or error handling of
 * its own.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.ProposalRepository

class FetchProposalStatsUseCase(private val proposalRepository: ProposalRepository) :
        UseCase<Unit, Flow<List<Proposal>>> {
    override suspend fun execute(params: Unit) = proposalRepository.getInboxProposals()
}
