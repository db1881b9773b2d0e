package com.zenrezo.core.domain.interactors.storeTickets

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.storeTicket.UserStoreTicketParameter
import com.zenrezo.core.domain.repositories.StoreTicketRepository

class StoreTicketInteractor(
    private val repository: StoreTicketRepository
) : UseCase<UserStoreTicketParameter, Any?> {
    /**
     * Each invoke issues a separate purchase call, and the result is returned without inspection.
     */
    override suspend fun invoke(params: UserStoreTicketParameter): Any? {
        return repository.purchaseStoreTicket(params)
    }
}
