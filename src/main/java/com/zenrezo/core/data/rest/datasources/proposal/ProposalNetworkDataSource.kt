/*
 * Marks a proposal as read through ProposalService and turns any unsuccessful response into a
 * generic Exception.
 */
package com.zenrezo.core.data.rest.datasources.proposal

import com.zenrezo.core.data.rest.services.ProposalService

class ProposalNetworkDataSource(
    val proposalService: ProposalService,
    val cryptoDeviceId: String
) {
    suspend fun setProposalAsRead(proposalId: Long) {
        val response = proposalService.setProposalAsRead(proposalId)
        if(!response.isSuccessful) throw Exception("Error setting proposal as read")
    }


}
