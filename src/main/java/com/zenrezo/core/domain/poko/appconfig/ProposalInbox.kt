/*
 * Carries one enabled switch; @Serializable lets kotlinx.serialization encode and decode it.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class ProposalInbox(
    val enabled: Boolean
)
