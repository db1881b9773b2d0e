/*
 * Returns the Flow of Proposal lists from getEventProposals on the injected repository with no
 * transformation, so the caller must collect it to receive values.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.ProposalRepository

class FetchProposalsUseCase(private val repository: ProposalRepository) :
        UseCase<Unit, Flow<List<Proposal>>> {
    override suspend fun execute(params: Unit) = repository.getEventProposals()
}
