/*
 * Hands the proposal list, unchanged and possibly empty, to the callback on the main dispatcher,
 * and the caller suspends until the callback returns.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleProposals(
    proposals: List<Proposal>,
    callback: (List<Proposal>) -> Unit,
) = withContext(Dispatchers.Main) { callback(proposals) }
