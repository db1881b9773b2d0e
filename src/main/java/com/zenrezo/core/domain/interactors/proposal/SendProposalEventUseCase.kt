/*
 * Hands the whole EventParameters object to ProposalRepository.addEventToCalendar and returns its
 * Flow of Unit, which carries completion rather than data; no fields are read here.
 */
package com.zenrezo.core.domain.interactors.proposal

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.event.EventParameters
import com.zenrezo.core.domain.repositories.ProposalRepository

class SendProposalEventUseCase(private val proposalRepository: ProposalRepository) :
        UseCase<EventParameters, Flow<Unit>> {
    override suspend fun execute(params: EventParameters) = proposalRepository.addEventToCalendar(params)
}
