package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.parameters.storeTicket.UserStoreTicketParameter;
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Contract for operations related to store tickets.
 */
public interface StoreTicketRepository {

    /**
     * Purchases a store ticket with the provided UserStoreTicketParameter.
     *
     * @param params The parameters for making the purchase.
     * @return A {@link Flow} representing the result of the purchase operation.
     */
    Object purchaseStoreTicket(UserStoreTicketParameter params, Continuation<? super Flow<Unit>> continuation);

    /**
     * Retrieves a list of store tickets based on their IDs.
     *
     * @param ids List of store ticket IDs to retrieve.
     * @return A {@link Flow} representing the retrieved store tickets.
     */
    Object getStoreTickets(List<Long> ids,
            Continuation<? super Flow<? extends List<UserStoreTicket>>> continuation);

}
