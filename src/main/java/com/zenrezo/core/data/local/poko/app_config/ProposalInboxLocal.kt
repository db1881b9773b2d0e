/*
 * Kotlinx-serializable local record holding a single enabled Boolean flag.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

@Serializable
data class ProposalInboxLocal(
    val enabled: Boolean
)
