/*
 * Unpacks LikeStatusParameters and calls updateLikeStatus with status first, then proposalId,
 * matching the repository's argument order; the returned Flow of Unit signals completion only and
 * carries no data.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.proposal.LikeStatusParameters
import com.zenrezo.core.domain.repositories.ProposalRepository

class ProposalPairUseCase(private val proposalRepository: ProposalRepository) :
        UseCase<LikeStatusParameters, Flow<Unit>> {
    override suspend fun execute(params: LikeStatusParameters) =
            proposalRepository.updateLikeStatus(params.status, params.proposalId)
}
