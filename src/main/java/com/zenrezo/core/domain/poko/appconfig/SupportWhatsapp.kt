/*
 * Marked for kotlinx.serialization; holds one enabled flag that decoding requires, having no
 * default.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class SupportWhatsapp(
    val enabled: Boolean
)
