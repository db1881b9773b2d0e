/*
 * WhatsApp support flag; the JSON key enabled is required, having no default.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

@Serializable
data class SupportWhatsappLocal(
    val enabled: Boolean
)
