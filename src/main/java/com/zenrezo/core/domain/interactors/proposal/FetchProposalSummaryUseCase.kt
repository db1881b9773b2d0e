package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.ProposalRepository

class FetchProposalSummaryUseCase(private val repository: ProposalRepository) :
        UseCase<Unit, Any?> {
    /**
     * Delegates to getLikedProposals. The result is untyped and may be null.
     */
    override suspend fun execute(params: Unit) = repository.getLikedProposals()
}
