/*
 * Reports whether a proposal is in the visit list by collecting the use case's flow and passing
 * each value, or an upstream failure, to callbacks on the main dispatcher.
 */
package com.zenrezo.core

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoreWrapper.collectExistProposalInVisitList(
    proposalId: Long,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (Boolean) -> Unit,
) {
    existProposalInVisitListUseCase
        .execute(proposalId)
        .catch { e ->
            existProposalInVisitListError(exceptionCallback, e)
        }.collectLatest { result ->
            existProposalInVisitListResult(callback, result)
        }
}

internal suspend fun existProposalInVisitListResult(callback: (Boolean) -> Unit, result: Boolean) {
    withContext(Dispatchers.Main) { callback(result) }
}

internal suspend fun existProposalInVisitListError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    withContext(Dispatchers.Main) { exceptionCallback?.invoke(error) }
}
