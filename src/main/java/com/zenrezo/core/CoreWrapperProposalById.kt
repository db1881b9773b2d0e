package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects a proposal by id using [getProposalByIdUseCase] and dispatches it to the provided
 * callbacks.
 *
 * @receiver Core wrapper providing the use case.
 * @param proposalId Proposal identifier used as a query input.
 * @param exceptionCallback Optional callback invoked on stream failures.
 * @param callback Callback invoked for the emitted proposal.
 */
internal suspend fun CoreWrapper.collectProposalById(
    proposalId: Long,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (Proposal) -> Unit,
) {
    // catch covers only the use-case flow, not throws from callback. collectLatest cancels a
    // pending delivery when a newer proposal arrives, so only the latest is certain to arrive.
    getProposalByIdUseCase
        .execute(proposalId)
        .catch { throwable -> notifyProposalByIdError(exceptionCallback, throwable) }
        .collectLatest { proposal -> notifyProposalById(callback, proposal) }
}
