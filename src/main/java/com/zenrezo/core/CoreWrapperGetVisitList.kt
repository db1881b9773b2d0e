/*
 * Collects the visit-list use case's flow and delivers each list, or a caught upstream error, to
 * its callback on the main dispatcher.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun CoreWrapper.getVisitListBody(
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (List<VisitListItem>) -> Unit,
) = getVisitListUseCase.execute(Unit)
    .catch { e ->
        withContext(Dispatchers.Main) {
            exceptionCallback?.invoke(e)
        }
    }
    .collectLatest {
        withContext(Dispatchers.Main) {
            callback(it)
        }
    }
