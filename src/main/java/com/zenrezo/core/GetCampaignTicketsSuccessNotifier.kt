/*
 * Passes the stored ticket list to the callback at once, on the calling thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Ticket

class GetCampaignTicketsSuccessNotifier(
    private val callback: (List<Ticket>) -> Unit,
    private val tickets: List<Ticket>
) {
    operator fun invoke() {
        callback(tickets)
    }
}
