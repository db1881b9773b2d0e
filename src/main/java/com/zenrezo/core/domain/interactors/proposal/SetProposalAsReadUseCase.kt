/*
 * Calls setProposalAsRead on the repository with the given Proposal and returns once that call
 * does; the block body gives Unit, so nothing is passed back.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.repositories.ProposalRepository

class SetProposalAsReadUseCase(private val proposalRepository: ProposalRepository) :
        UseCase<Proposal, Unit?> {

    override suspend fun execute(params: Proposal) {
        proposalRepository.setProposalAsRead(params)
    }
}
