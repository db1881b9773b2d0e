/*
 * Fetches user store tickets for a list of Long values by passing the list straight to the
 * repository and returning its Flow of ticket lists unchanged.
 */
package com.zenrezo.core.domain.interactors.storeTickets

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.StoreTicketRepository

class StoreTicketsInteractor(
    private val repository: StoreTicketRepository
) : UseCase<List<Long>, Flow<List<UserStoreTicket>>> {

    override suspend fun execute(params: List<Long>): Flow<List<UserStoreTicket>> {
        return repository.getUserStoreTicket(params)
    }
}
