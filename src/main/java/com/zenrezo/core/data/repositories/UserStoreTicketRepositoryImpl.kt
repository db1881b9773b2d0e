/*
 * Uploads and fetches a user's store tickets over two network data sources. An upload first sends
 * the ticket's image file, writes the returned URL onto the caller's ticket, then sends the ticket
 * fields with that URL to the ticket service. A fetch maps the server's ticket responses into
 * domain tickets. Both methods return cold flows, so nothing runs until a collector subscribes.
 * Only the upload flow retries on failure.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.rest.datasources.file.FileNetworkDataSource
import com.zenrezo.core.data.rest.datasources.ticket.UserStoreTicketNetworkDataSource
import com.zenrezo.core.data.rest.responses.ticket.UserStoreTicketResponse
import com.zenrezo.core.data.rest.serializers.CalendarSerializer
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.parameters.storeTicket.UserStoreTicketParameter
import com.zenrezo.core.domain.poko.ticket.UserStoreTicket
import com.zenrezo.core.domain.repositories.StoreTicketRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

/**
 * Keeps no state of its own; the ticket service is reached through the ticket data source's
 * service property.
 */
class UserStoreTicketRepositoryImpl(
    private val userStoreTicketNetworkDataSource: UserStoreTicketNetworkDataSource,
    private val fileNetworkDataSource: FileNetworkDataSource
) : StoreTicketRepository {

    override suspend fun uploadUserStoreTicket(ticket: UserStoreTicketParameter): Flow<Unit> = flow {
        val result = fileNetworkDataSource.uploadImage(ticket.file)

        // This changes the parameter object passed in, so the caller sees the new URL. Each retry
        // reruns the whole block, so the image is uploaded again on every attempt.
        ticket.storeTicket.imageUrl = result.url

        // Only commerceId, campaignId, price, code, date and imageUrl from this object are passed
        // to the service below.
        val toUserStoreTicketResponse = UserStoreTicketResponse(
            id = ticket.storeTicket.id,
            commerceId = ticket.storeTicket.commerceId,
            commerceName = ticket.storeTicket.commerceName,
            campaignId = ticket.storeTicket.campaignId,
            commerceImageUrl = ticket.storeTicket.commerceImageUrl,
            price = ticket.storeTicket.price,
            code = ticket.storeTicket.code,
            date = ticket.storeTicket.ticketDate,
            state = ticket.storeTicket.storeTicketState.toString(),
            imageUrl = result.url,
            validatedAt = ticket.storeTicket.validateAt,
            rejectReason = ticket.storeTicket.storeTicketRejectStatus.toString(),
            rejectDescription = ticket.storeTicket.rejectDescription
        )

        // A null commerceId, campaignId or date throws here, after the image has already been uploaded. That
        // error is neither handled nor HTTP, so it is retried.
        userStoreTicketNetworkDataSource.userStoreTicketService.uploadUserStoreTicket(
            toUserStoreTicketResponse.commerceId!!,
            toUserStoreTicketResponse.campaignId!!,
            toUserStoreTicketResponse.price,
            toUserStoreTicketResponse.code,
            CalendarSerializer.format(toUserStoreTicketResponse.date!!),
            toUserStoreTicketResponse.imageUrl.toString()
        )
        // A single Unit is emitted, and only after both network calls succeed.
        emit(Unit)
    }.retryWhen { cause, attempt ->
        // Retry up to three times, except for handled errors and non-server HTTP errors
        when {
            // Rules are checked top to bottom, so handled errors and 4xx HTTP errors stop at once
            // whatever the attempt count.
            cause is AppHandledException -> false
            cause is HttpException && cause.code() < 500 -> false
            // The attempt count starts at 0, so a repeated 503 is retried at attempts 0, 1 and 2
            // and reaches the collector at attempt 3, after four executions in all.
            attempt < 3 -> true
            else -> false
        }
    }

    override suspend fun getUserStoreTicket(campaignsIds: List<Long>): Flow<List<UserStoreTicket>> {
        return flow {
            // The ids are passed unchanged, and an empty list is sent as is.
            val storeTickets = userStoreTicketNetworkDataSource.userStoreTicketService.getUserStoreTickets(campaignsIds)

            // Unknown state or reject-reason strings become null rather than throwing. Activities
            // stays null when the response has no campaigns.
            val userStoreTickets = storeTickets.map { ticket ->
                UserStoreTicket(
                    id = ticket.id,
                    commerceId = ticket.commerceId,
                    commerceName = ticket.commerceName,
                    commerceImageUrl = ticket.commerceImageUrl,
                    campaignId = ticket.campaignId,
                    price = ticket.price,
                    code = ticket.code,
                    ticketDate = ticket.date,
                    imageUrl = ticket.imageUrl,
                    storeTicketState = when (ticket.state) {
                        "redeemed" -> UserStoreTicket.StoreTicketState.REDEEMED
                        "pending" -> UserStoreTicket.StoreTicketState.PENDING
                        "rejected" -> UserStoreTicket.StoreTicketState.REJECTED
                        "draft" -> UserStoreTicket.StoreTicketState.DRAFT
                        "redeemable" -> UserStoreTicket.StoreTicketState.REDEEMABLE
                        else -> null
                    },
                    validateAt = ticket.validatedAt,
                    storeTicketRejectStatus = when (ticket.rejectReason) {
                        "illegible" -> UserStoreTicket.StoreTicketRejectStatus.ILLEGIBLE
                        "duplicated" -> UserStoreTicket.StoreTicketRejectStatus.DUPLICATED
                        "modified" -> UserStoreTicket.StoreTicketRejectStatus.MODIFIED
                        "other_center" -> UserStoreTicket.StoreTicketRejectStatus.OTHER_CENTER
                        "out_of_period" -> UserStoreTicket.StoreTicketRejectStatus.OUT_OF_PERIOD
                        "other_reason" -> UserStoreTicket.StoreTicketRejectStatus.OTHER_REASON
                        else -> null
                    },
                    rejectDescription = ticket.rejectDescription,
                    activities = ticket.storeTicketCampaigns?.map { it.name }
                )
            }
            // The whole list is emitted once. There is no retry, so any failure goes straight to
            // the collector.
            emit(userStoreTickets)
        }
    }

}
