package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Notifies the proposal-by-id callback on the main thread.
 *
 * @param callback Callback invoked with the emitted proposal.
 * @param proposal Proposal emitted by the use case.
 */
internal suspend fun notifyProposalById(
    callback: (Proposal) -> Unit,
    proposal: Proposal,
) {
    // collectLatest may cancel this while it waits for Main, so a newer proposal can replace an
    // undelivered one.
    withContext(Dispatchers.Main) {
        callback(proposal)
    }
}
