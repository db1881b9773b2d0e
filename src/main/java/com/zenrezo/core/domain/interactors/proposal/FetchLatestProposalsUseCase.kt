/*
 * Takes no input and returns the Flow of Int from ProposalRepository.getProposalCount unchanged;
 * collecting that Flow is left to the caller.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.ProposalRepository

class FetchLatestProposalsUseCase(private val proposalRepository: ProposalRepository) :
        UseCase<Unit, Flow<Int>> {
    override suspend fun execute(params: Unit) = proposalRepository.getProposalCount()
}
