/*
 * Runs the use case for the stored category ids and hands each emitted commerce list to callback
 * on the main thread; fetch suspends until the flow ends.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

class CommercesByCategoriesFetcher(
    private val getCommercesByCategoriesUseCase: UseCase<List<Long>, Flow<List<Commerce>>>,
    private val categoriesIds: List<Long>,
    private val exceptionCallback: ((Throwable) -> Unit)?,
    private val callback: (List<Commerce>) -> Unit
) {

    // Errors and results are both handed to the callbacks on the main thread.
    suspend fun fetch() {
        val commerces: Flow<List<Commerce>> = getCommercesByCategoriesUseCase(categoriesIds)
        // catch only sees upstream failures, so an exception thrown by callback still propagates;
        // after an upstream error fetch returns normally, and a null exceptionCallback drops it.
        commerces
            .catch { withContext(Dispatchers.Main) { exceptionCallback?.invoke(it) } }
            .collect { list -> withContext(Dispatchers.Main) { callback(list) } }
    }
}
