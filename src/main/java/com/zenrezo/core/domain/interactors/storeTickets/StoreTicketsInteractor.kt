package com.zenrezo.core.domain.interactors.storeTickets

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.StoreTicketRepository

class StoreTicketsInteractor(
    private val repository: StoreTicketRepository
) : UseCase<List<String>, Any?> {

    /**
     * The list of strings is passed unchanged; an empty list goes through as is.
     */
    override suspend fun invoke(params: List<String>): Any? {
        return repository.getStoreTickets(params)
    }
}
