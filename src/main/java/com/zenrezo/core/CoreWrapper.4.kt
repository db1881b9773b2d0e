package com.zenrezo.core

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

class CoreWrapper {

    /**
     * Must be assigned before any call, or access throws UninitializedPropertyAccessException.
     */
    lateinit var getCommercesUseCase: UseCase<Unit, Flow<List<Commerce>>>
    lateinit var getCommercesByCategoriesUseCase: UseCase<List<String>, Flow<List<Commerce>>>

    /**
     * Suspends until the flow completes, delivering each list on the main thread.
     */
    suspend fun getCommerces(exceptionCallback: (Throwable) -> Unit, callback: (commercesList: List<Commerce>) -> Unit) {
        getCommercesUseCase.execute(Unit)
            .catch {
                // Catches only failures from the use case's flow; an exception thrown by callback
                // propagates to the caller.
                withContext(Dispatchers.Main) {
                    exceptionCallback(it)
                }
            }
            .collect { commerces: List<Commerce> ->
                withContext(Dispatchers.Main) {
                    callback(commerces)
                }
            }
    }

    suspend fun getCommercesByCategories(
        categories: List<String>,
        exceptionCallback: ((Throwable) -> Unit)?,
        callback: (commercesList: List<Commerce>) -> Unit
    ) {
        getCommercesByCategoriesUseCase.execute(categories)
            .catch {
                withContext(Dispatchers.Main) {
                    // A null exceptionCallback silently swallows the error.
                    exceptionCallback?.invoke(it)
                }
            }
            .collect { commerces ->
                withContext(Dispatchers.Main) {
                    callback(commerces)
                }
            }
    }
}
