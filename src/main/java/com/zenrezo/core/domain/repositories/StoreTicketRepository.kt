package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.parameters.storeTicket.UserStoreTicketParameter
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import kotlinx.coroutines.flow.Flow

/**
 * Contract for operations related to store tickets.
 */
interface StoreTicketRepository {

    /**
     * Uploads a store ticket (its image, then its data) with the provided UserStoreTicketParameter.
     *
     * @param ticket The ticket and its image file.
     * @return A Flow representing the result of the upload.
     */
    suspend fun uploadUserStoreTicket(ticket: UserStoreTicketParameter): Flow<Unit>

    /**
     * Retrieves the user's store tickets of the given campaigns.
     *
     * @param campaignsIds The campaign IDs.
     * @return A Flow representing the retrieved store tickets.
     */
    suspend fun getUserStoreTicket(campaignsIds: List<Long>): Flow<List<UserStoreTicket>>
}
