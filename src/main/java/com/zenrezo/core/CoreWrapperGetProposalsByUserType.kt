package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

/**
 * Get proposals by user type
 *
 * @param usertypeCode - code of the user type
 * @param exceptionCallback - called on the main thread with the error
 * @param callback - called on the main thread with the proposals
 */
internal suspend fun CoreWrapper.getProposalsByUserType(
    usertypeCode: String,
    exceptionCallback: (Throwable) -> Unit,
    callback: (List<Proposal>) -> Unit
) {
    // catch only sees errors from the use case flow, not ones thrown by callback; after an error
    // the flow ends and no further proposals arrive.
    this.getProposalsByUserTypeUseCase.execute(usertypeCode)
        .catch { throwable -> withContext(Dispatchers.Main) { exceptionCallback(throwable) } }
        .collect { proposals -> withContext(Dispatchers.Main) { callback(proposals) } }
}
