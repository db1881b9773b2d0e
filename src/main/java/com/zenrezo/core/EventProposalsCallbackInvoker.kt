/*
 * Invokes the proposals callback with the list, on the caller's thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.catalog.Proposal

internal fun invokeEventProposalsCallback(callback: (List<Proposal>) -> Unit, proposals: List<Proposal>) {
    callback(proposals)
}
