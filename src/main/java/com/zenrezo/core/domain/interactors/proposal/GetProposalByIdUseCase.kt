/*
 * Forwards a Long identifier to ProposalRepository.getProposalById and returns its Flow of a
 * single Proposal, not a list, without validating the identifier first.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.ProposalRepository

class GetProposalByIdUseCase(private val repository: ProposalRepository) :
        UseCase<Long, Flow<Proposal>> {
    override suspend fun execute(params: Long) = repository.getProposalById(params)
}
