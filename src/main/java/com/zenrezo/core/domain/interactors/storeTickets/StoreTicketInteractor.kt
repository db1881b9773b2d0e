/*
 * Uploads a user store ticket: execute hands the whole parameter object to the repository and
 * returns its Flow unchanged, so nothing happens here beyond delegation.
 */
package com.zenrezo.core.domain.interactors.storeTickets

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.storeTicket.UserStoreTicketParameter
import com.zenrezo.core.domain.repositories.StoreTicketRepository

class StoreTicketInteractor(
    private val repository: StoreTicketRepository
) : UseCase<UserStoreTicketParameter, Flow<Unit>> {
    override suspend fun execute(params: UserStoreTicketParameter): Flow<Unit> {
        return repository.uploadUserStoreTicket(params)
    }
}
