/*
 * Runs the event-proposals use case and hands each emitted list, or an upstream failure, to caller
 * callbacks.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

// Both callbacks are delivered on the main thread.
internal suspend fun CoreWrapper.getEventProposalsBody(
  exceptionCallback: (Throwable) -> Unit,
  callback: (List<Proposal>) -> Unit
) {
  // catch sees only use-case errors; a throw inside callback escapes uncaught.
  getEventProposalsUseCase.execute(Unit)
    .catch { e ->
      withContext(Dispatchers.Main) {
        exceptionCallback(e)
      }
    }
    .collect {
      withContext(Dispatchers.Main) {
        callback(it)
      }
    }
}
