/*
 * Holds a UserStoreTicketService that callers reach through userStoreTicketService.
 */
package com.zenrezo.core.data.rest.datasources.ticket

import com.zenrezo.core.data.rest.services.UserStoreTicketService

class UserStoreTicketNetworkDataSource(
    val userStoreTicketService: UserStoreTicketService,
) {

}
