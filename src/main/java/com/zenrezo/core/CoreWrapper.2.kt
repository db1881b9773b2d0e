package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoreWrapper {

    /**
     * Must be assigned before existCommerceInVisitList runs, or the launched coroutine fails on
     * access.
     */
    private lateinit var existCommerceInVisitListUseCase: UseCase<Long, Flow<Boolean>>

    fun existCommerceInVisitList(
        commerceId: Long,
        exceptionCallback: ((Throwable) -> Unit),
        callback: ((Boolean) -> Unit)
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // catch only handles upstream failures; an exception thrown by callback during collect
            // is not passed to exceptionCallback.
            existCommerceInVisitListUseCase.execute(commerceId)
                .catch { e ->
                    withContext(Dispatchers.Main) {
                        exceptionCallback.invoke(e)
                    }
                }
                .collect { exists ->
                    withContext(Dispatchers.Main) {
                        // Runs on the main thread once per emitted value.
                        callback.invoke(exists)
                    }
                }
        }
    }

    private fun existProposalInVisitList(
        existsProposal: Flow<Boolean>,
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: ((Boolean) -> Unit)
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            existsProposal
                .catch { e ->
                    withContext(Dispatchers.Main) {
                        // With a null exceptionCallback, upstream errors are caught and dropped.
                        exceptionCallback?.invoke(e)
                    }
                }
                .collect { exists ->
                    withContext(Dispatchers.Main) {
                        callback.invoke(exists)
                    }
                }
        }
    }
}
