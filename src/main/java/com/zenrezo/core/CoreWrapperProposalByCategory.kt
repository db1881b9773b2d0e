package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Collects proposals by category using [getProposalsByCategoryUseCase] and dispatches them to the
 * provided callbacks.
 *
 * @receiver Core wrapper providing the use case.
 * @param categoryId Category identifier used as a query input.
 * @param exceptionCallback Optional callback invoked on stream failures.
 * @param callback Callback invoked for each emitted proposal list.
 */
internal suspend fun CoreWrapper.collectProposalsByCategory(
    categoryId: Long,
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (List<Proposal>) -> Unit,
) {
    // catch only sees failures from the use-case flow; a throw inside callback bypasses it. After
    // a caught failure, the flow ends and this function returns normally.
    getProposalsByCategoryUseCase
        .execute(categoryId)
        .catch { throwable -> notifyProposalsByCategoryError(exceptionCallback, throwable) }
        .collectLatest { proposals -> notifyProposalsByCategory(callback, proposals) }
}

internal suspend fun notifyProposalsByCategory(callback: (List<Proposal>) -> Unit, proposals: List<Proposal>) {
    withContext(Dispatchers.Main) { callback(proposals) }
}

internal suspend fun notifyProposalsByCategoryError(exceptionCallback: ((Throwable) -> Unit)?, error: Throwable) {
    withContext(Dispatchers.Main) { exceptionCallback?.invoke(error) }
}
