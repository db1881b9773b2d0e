/*
 * Serializable holder for one required enabled flag, which stays mutable after decoding.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.Serializable

@Serializable
data class ProposalInboxResponse(
    var enabled: Boolean
)
