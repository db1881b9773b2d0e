package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.ProposalRepository

class FetchLatestProposalsUseCase(private val repository: ProposalRepository) :
        UseCase<Unit, Result<Int>> {
    /**
     * Returns only a count from getProposalCount, not the proposals themselves.
     */
    override suspend fun execute(params: Unit) = repository.getProposalCount()
}
