/*
 * Serializable enabled flag with an optional url and an optional list of url parameter strings.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Tally(
    val enabled: Boolean,
    val url: String?,
    val urlParameters: List<String>?
)
