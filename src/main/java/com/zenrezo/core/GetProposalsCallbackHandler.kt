/*
 * Passes each proposals list to the callback on the main dispatcher, and the collector waits until
 * the callback finishes.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetProposalsCallbackHandler (
    private val callback: (List<Proposal>) -> Unit
){
    suspend operator fun invoke(proposals: List<Proposal>){
        withContext(Dispatchers.Main){
            this@GetProposalsCallbackHandler.callback(proposals)
        }
    }
}
