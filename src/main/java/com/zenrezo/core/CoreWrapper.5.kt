package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoreWrapper(
    private val coroutineScope: CoroutineScope,
    private val getProposalsByCommerceUseCase: UseCase<Long, Flow<List<Proposal>>>,
) {
    /**
     * Returns at once and callback may run once per emission. Upstream errors are caught even when
     * exceptionCallback is null, so they are then dropped.
     */
    fun getProposalsByCommerce(id: Long, exceptionCallback: ((Throwable) -> Unit)?, callback: (List<Proposal>) -> Unit) {
        coroutineScope.launch {
            val response = getProposalsByCommerceUseCase.execute(id)
            // Both callbacks are delivered on the main thread
            response
                .catch { throwable ->
                    withContext(Dispatchers.Main) { exceptionCallback?.let { it(throwable) } }
                }
                .collect { items ->
                    withContext(Dispatchers.Main) {
                        // An exception thrown here is downstream of catch, so it never reaches
                        // exceptionCallback.
                        callback(items)
                    }
                }
        }
    }
}
