package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.ProposalRepository

class SetProposalsVisibilityUseCase(private val repository: ProposalRepository) :
        UseCase<Boolean, Result<List<Proposal?>?>> {
    /**
     * The flag is passed to getProposalsByStatus, and the matching list is returned. Both the list
     * and its items may be null.
     */
    override suspend fun execute(params: Boolean) = repository.getProposalsByStatus(params)
}
