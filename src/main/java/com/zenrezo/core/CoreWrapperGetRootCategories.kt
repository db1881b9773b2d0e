/*
 * Runs the root-category use case with no input and passes each emitted category list, or an
 * upstream error, to the callbacks on the main dispatcher.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

/**
 * Get root categories
 *
 * @param exceptionCallback - nullable
 * @param callback - list of categories
 */
internal suspend fun CoreWrapper.getRootCategories(
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (List<Category>) -> Unit
) {
    // The catch comes before collect, so it only handles errors from the use case flow, and an
    // exception thrown inside callback is not passed to exceptionCallback. When exceptionCallback
    // is null, caught errors are dropped.
    this.getRootCategoriesUseCase.execute(Unit)
        .catch { throwable -> withContext(Dispatchers.Main) { exceptionCallback?.invoke(throwable) } }
        .collect { category -> withContext(Dispatchers.Main) { callback(category) } }
}
