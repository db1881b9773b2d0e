/*
 * Runs the featured-proposals use case and hands each emitted list, or an upstream failure, to
 * caller callbacks.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

// Both callbacks are delivered on the main thread.
internal suspend fun CoreWrapper.getFeaturedProposalsBody(
  exceptionCallback: ((Throwable) -> Unit)?,
  callback: (List<Proposal>) -> Unit
) {
  getFeaturedProposalsUseCase.execute(Unit)
    .catch { e ->
      withContext(Dispatchers.Main) {
        // A null exceptionCallback silently swallows the failure; the flow then completes.
        exceptionCallback?.invoke(e)
      }
    }
    .collect {
      withContext(Dispatchers.Main) {
        callback(it)
      }
    }
}
