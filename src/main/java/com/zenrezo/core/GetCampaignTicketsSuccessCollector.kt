/*
 * Switches to the main dispatcher and hands one emitted ticket list to the callback, suspending
 * the collecting coroutine until it returns.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.campaign.Ticket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCampaignTicketsSuccessCollector(private val callback: (List<Ticket>) -> Unit) {
    suspend operator fun invoke(ticket: List<Ticket>) {
        withContext(Dispatchers.Main) {
            GetCampaignTicketsSuccessNotifier(
                callback = callback,
                tickets = ticket
            )()
        }
    }
}
