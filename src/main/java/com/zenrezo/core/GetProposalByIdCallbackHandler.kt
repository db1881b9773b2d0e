/*
 * Delivers a looked-up proposal, which may be null, to the caller's callback on the main
 * dispatcher, and suspends until the callback returns.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetProposalByIdCallbackHandler (
    private val callback: (Proposal?) -> Unit,
){
    suspend operator fun invoke(proposal: Proposal?){
        withContext(Dispatchers.Main){
            callback(proposal)
        }
    }
}
